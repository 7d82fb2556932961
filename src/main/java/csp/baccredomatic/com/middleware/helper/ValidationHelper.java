/*
 * Checks a transaction request before it is processed, in a fixed order: identification, then
 * terminal id, then rules for the transaction type. Each check returns a Response, and the next
 * runs only if the previous one reported success, so the Response returned carries the first
 * failure message.
 */
package csp.baccredomatic.com.middleware.helper;

import csp.baccredomatic.com.middleware.enums.TransactionType;
import csp.baccredomatic.com.middleware.models.Identification;
import csp.baccredomatic.com.middleware.models.Response;
import csp.baccredomatic.com.middleware.models.TransactionRequest;

public class ValidationHelper {
    public static Response isValid(TransactionRequest transactionRequest, Identification identification){
        Response response;

        // A failed identification check ends validation here without reading the request, so the
        // request is only touched once identification passes.
        response = isIdentificationValid(identification);

        if (response.getWasSuccess()){
            response = isValidTerminal(transactionRequest.getTerminalId());
            if (response.getWasSuccess()){
                // SALE always passes and VOID gets field checks; any other type keeps the
                // successful terminal response.
                if (transactionRequest.getType() == TransactionType.SALE)
                    response = isSaleValid();
                if (transactionRequest.getType() == TransactionType.VOID)
                    response = isVoidValid(transactionRequest);
            }
        }

        return response;
    }

    private static Response isIdentificationValid(Identification identification){
        Response response;
        response = new Response();

        // A null identification gets a message, but a null user name or password would throw at
        // isEmpty.
        if(identification != null){
            if (!identification.getUserName().isEmpty()){
                if (!identification.getPassword().isEmpty()){
                    response.setWasSuccess(true);
                }
                else{
                    response.setMessage("Password is required (Identification)");
                }
            }
            else{
                response.setMessage("Username is required (Identification)");
            }
        }
        else{
            response.setMessage("Identification is required");
        }

        return response;
    }

    private static Response isValidTerminal(String terminalId){
        Response response;
        response = new Response();

        // Exactly 8 characters are accepted; 7 or 9 fail with the length message, and a null id
        // throws.
        if(!terminalId.isEmpty()){
            if (terminalId.length() == 8){
                response.setWasSuccess(true);
            }
            else{
                response.setMessage("Terminal id invalid length (8 max-min)");
            }
        }
        else{
            response.setMessage("Terminal Id is required");
        }

        return response;
    }

    private static Response isSaleValid(){
        return new Response(true);
    }

    private static Response isVoidValid(TransactionRequest transactionRequest){
        Response response;
        response = new Response();
        boolean isValid = false;

        // Authorization, reference and system trace numbers are checked in that order; isValid
        // gates each step, so the first failing field's message is kept and later fields are not
        // examined.
        isValid = false;
        String authorizationNumber = transactionRequest.getAuthorizationNumber();
        if(!authorizationNumber.isEmpty()){
            // Allowed lengths are 1 to 6 here, 1 to 12 for the reference number and 1 to 6 for the
            // trace number; 1234567 as authorization fails with the length message.
            if (authorizationNumber.length() <= 6){
               isValid = true;
            }
            else{
                response.setMessage("Authorization Number invalid length (6 max-min)");
            }
        }
        else{
            response.setMessage("Authorization Number is required");
        }

        if(isValid){
            isValid = false;
            String referenceNumber = transactionRequest.getReferenceNumber();
            if(!referenceNumber.isEmpty()){
                if(referenceNumber.length() <= 12){
                    isValid = true;
                }
                else{
                    response.setMessage("Reference Number invalid length (12 max-min");
                }
            }
            else{
                response.setMessage("Reference Number is required");
            }
        }

        if(isValid){
            isValid = false;
            String systemTraceNumber = transactionRequest.getSystemTraceNumber();
            if(!systemTraceNumber.isEmpty()){
                if (systemTraceNumber.length() <= 6){
                    isValid = true;
                }
                else{
                    response.setMessage("System Trace Number invalid length (6 max-min)");
                }
            }
            else{
                response.setMessage("System Trace Number is required");
            }
        }

        // wasSuccess becomes true only when all three fields passed.
        response.setWasSuccess(isValid);

        return response;
    }

    /**
     * Inspects nothing and returns success on every call.
     */
    public static Response isValidWithMerchantConfig(){
        Response response;
        response = new Response();
        response.setWasSuccess(true);

        return response;
    }
}
