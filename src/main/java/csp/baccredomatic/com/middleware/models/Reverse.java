/*
 * Pairs a terminal and an invoice as text and defines the SQL for a Reverse table with an
 * autoincrement ID and one TEXT column for each. The ID column has no matching field, so the
 * database assigns it and a Reverse object never carries it.
 */
package csp.baccredomatic.com.middleware.models;

public class Reverse {

    public static final String TABLE_NAME_REVERSE = "Reverse";
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_TERMINAL = "TERMINAL";
    public static final String COLUMN_INVOICE = "INVOICE";

    /**
     * Running this statement when the table already exists raises an error, because it has no IF
     * NOT EXISTS clause, so it suits one-time schema creation.
     */
    public static final String CREATE_TABLE_REVERSE = "CREATE TABLE " + TABLE_NAME_REVERSE +
            "(" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_TERMINAL + " TEXT," +
            COLUMN_INVOICE + " TEXT" +
            ")";

    private String terminal;
    private String invoice;

    /**
     * Leaves both fields null for code that fills them through the setters.
     */
    public Reverse() {

    }

    public Reverse(String terminal, String invoice) {
        this.terminal = terminal;
        this.invoice = invoice;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }
}
