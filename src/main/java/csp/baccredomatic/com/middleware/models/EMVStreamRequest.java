/*
 * Request holder that pairs an Identification with a TransactionRequest. Unlike CSPRequest it has
 * no terminal id, and its transaction property is named request.
 */
package csp.baccredomatic.com.middleware.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips JSON keys that match no property here instead of throwing, so extra fields in the
 * body are dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EMVStreamRequest {

    private Identification identification;
    private TransactionRequest request;

    public TransactionRequest getRequest() {
        return request;
    }

    public void setRequest(TransactionRequest request) {
        this.request = request;
    }

    public Identification getIdentification() {
        return identification;
    }

    public void setIdentification(Identification identification) {
        this.identification = identification;
    }
}
