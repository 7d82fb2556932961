/*
 * Holds signature and authorization settings in public String fields with no accessors. As the
 * SignatureConfig inside MerchantConfiguration, its fields bind to keys matching these capitalised
 * names exactly, and every value, including QuickPaymentAmount, stays text.
 */
package csp.baccredomatic.com.middleware.models;

public class SignatureConfig {
    public String AuthorizationLine1;
    public String AuthorizationLine2;
    public String AuthorizationLine3;
    public String DeviceClientSign;
    public String DisplaySignLine1;
    public String DisplaySignLine2;
    public String PrintAuthorizationNote;
    public String QuickPaymentAmount;
    public String QuickPaymentMessage;
    public String SignatureConfigDescription;
    public String SignatureConfigId;
}
