/*
 * Carries a terminal ID, sent under the terminalID key, plus an Identification object for a
 * request. Unknown keys are ignored when reading, and the root name applies only if root wrapping
 * is enabled.
 */
package csp.baccredomatic.com.middleware.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "executeTransactionResult")
public class MerchantConfigurationRequest
{
    @JsonProperty("terminalID")
    private String terminalId;

    /**
     * Starts as a new Identification, so getIdentification returns null only after a caller
     * explicitly sets null.
     */
    private Identification identification = new Identification();

    public Identification getIdentification() { return identification; }
    public void setIdentification(Identification identification) { this.identification = identification; }

    public String getTerminalId() { return terminalId; }
    public void setTerminalId(String terminal) { this.terminalId = terminal; }
}
