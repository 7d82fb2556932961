/*
 * Log entry model paired with the SQL text for its table. The constants name the LOGS table and
 * its five columns and build the CREATE TABLE statement from them, while each instance carries one
 * entry's type, message, invoice, terminal and time. The constructors set either type and message
 * or those plus invoice and terminal, and dateTime is filled only through setDateTime.
 */
package csp.baccredomatic.com.middleware.models;

import csp.baccredomatic.com.middleware.enums.LogType;

public class LogAcople {

    public static final String TABLE_NAME_LOG = "LOGS";
    public static final String COLUMN_TIMESTAMP = "TIMESTAMP";
    public static final String COLUMN_MESSAGETYPE = "MESSAGETYPE";
    public static final String COLUMN_MESSAGE = "MESSAGE";
    public static final String COLUMN_INVOICE = "INVOICE";
    public static final String COLUMN_TERMINAL = "TERMINAL";

    /**
     * Expands to CREATE TABLE LOGS(TIMESTAMP DATETIME DEFAULT CURRENT_TIMESTAMP,MESSAGETYPE
     * TEXT,MESSAGE TEXT,INVOICE TEXT,TERMINAL TEXT). Because there is no IF NOT EXISTS, running it
     * when LOGS already exists fails. Rows inserted without a TIMESTAMP value get the database's
     * current time.
     */
    public static final String CREATE_TABLE_LOG = "CREATE TABLE " + TABLE_NAME_LOG
            + "(" + COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP,"
            + COLUMN_MESSAGETYPE + " TEXT,"
            + COLUMN_MESSAGE + " TEXT,"
            + COLUMN_INVOICE + " TEXT,"
            + COLUMN_TERMINAL + " TEXT" + ")";

    /**
     * Kept as text and left null by every constructor; this field is not tied to the column
     * default.
     */
    private String dateTime;
    private LogType messageType;
    private String message;
    private String invoice;
    private String terminal;

    public LogAcople() {}

    public LogAcople(LogType messageType, String message) {
        this.messageType = messageType;
        this.message = message;
    }

    public LogAcople(LogType messageType, String message, String invoice, String terminal) {
        this.messageType = messageType;
        this.message = message;
        this.invoice = invoice;
        this.terminal = terminal;
    }

    public LogType getMessageType() {
        return messageType;
    }

    public void setMessageType(LogType messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
