/*
 * Mutable holder that groups an Identification, a terminal id string and a TransactionRequest. All
 * three start null and change only through the setters, which do no checks.
 */
package csp.baccredomatic.com.middleware.models;

public class CSPRequest {

    /**
     * The three fields are independent, and no code here keeps terminalId consistent with the
     * other two.
     */
    private Identification identification;
    private String terminalId;
    private TransactionRequest transactionRequest;

    public Identification getIdentification() {
        return identification;
    }

    public void setIdentification(Identification identification) {
        this.identification = identification;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public TransactionRequest getTransactionRequest() {
        return transactionRequest;
    }

    public void setTransactionRequest(TransactionRequest transactionRequest) {
        this.transactionRequest = transactionRequest;
    }
}
