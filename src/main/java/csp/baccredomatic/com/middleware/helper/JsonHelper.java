/*
 * Turns the request and response models into JSON text with Jackson, each method building its own
 * ObjectMapper, and builds the signature request body by hand. On a JsonProcessingException the
 * four serializing methods print the stack trace and return an empty string, so callers must treat
 * an empty result as failure rather than expect an exception.
 */
package csp.baccredomatic.com.middleware.helper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import csp.baccredomatic.com.middleware.models.EMVStreamRequest;
import csp.baccredomatic.com.middleware.models.EMVStreamResponse;
import csp.baccredomatic.com.middleware.models.Identification;
import csp.baccredomatic.com.middleware.models.MerchantConfigurationRequest;

public class JsonHelper {
    public static String ExecuteTransaction(EMVStreamRequest emvStreamRequest){
        String json;

        ObjectMapper Obj = new ObjectMapper();

        try {
            json = Obj.writeValueAsString(emvStreamRequest);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }
        return json;
    }

    public static String MerchantConfiguration(MerchantConfigurationRequest merchantConfigurationRequest){
        String json;

        ObjectMapper Obj = new ObjectMapper();

        try {
            json = Obj.writeValueAsString(merchantConfigurationRequest);

        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }
        return json;
    }

    public static String Login(Identification identification){
        String json;

        ObjectMapper Obj = new ObjectMapper();

        try {
            json = Obj.writeValueAsString(identification);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }
        return json;
    }

    public static String EmvStreamResponseJson(EMVStreamResponse emvStreamResponse)
    {
        String json;

        ObjectMapper Obj = new ObjectMapper();

        try {
            json = Obj.writeValueAsString(emvStreamResponse);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }
        return json;
    }

    public static String SaveClientSignature(String username, String password, String terminalId)
    {
        // Key names and nesting are written literally here rather than taken from Identification;
        // a null argument comes out as the text null inside quotes, for example "UserName":"null",
        // because escapeJson returns null and %s prints it.
        return String.format("{\"identification\":{\"Password\":\"%s\",\"UserName\":\"%s\"}, \"terminalID\":\"%s\"}", escapeJson(password), escapeJson(username), escapeJson(terminalId));
    }

    // Escapes backslashes and quotes so values cannot break out of the JSON string
    private static String escapeJson(String value)
    {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again: input a"b becomes a\"b.
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
