/*
 * Stores log entries in a SQLite LOGS table and reads them back through one shared instance. init
 * must run first to set the database helper and the write flag; before that, add returns false
 * without touching the database, because the flag starts false. add writes one row and echoes it
 * to the Android log, get_logs reads rows for one invoice, terminal and day, and delete_Logs
 * empties the table. Each method opens its own database handle and closes it before returning.
 */
package csp.baccredomatic.com.middleware.repositories;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import csp.baccredomatic.com.middleware.helper.SQLiteHelper;
import csp.baccredomatic.com.middleware.interfaces.ILogRepository;
import csp.baccredomatic.com.middleware.models.LogAcople;

import java.util.ArrayList;
import java.util.List;

public class LogRepository implements ILogRepository {
    private static final LogRepository _instance = new LogRepository();
    private SQLiteHelper sqLiteHelper;
    private boolean _writeLogs;

    private LogRepository(){
    }

    public static LogRepository getInstance()
    {
        return _instance;
    }

    public void init(Context context, boolean writelogs)
    {
        _writeLogs = writelogs;
        sqLiteHelper = new SQLiteHelper(context);
    }

    @Override
    public boolean add(LogAcople logAcople) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            if(_writeLogs)
            {
                db = this.sqLiteHelper.getWritableDatabase();
                // The message is written to logcat before the insert, so a line can appear even
                // when the insert then fails.
                Log.d("EMVMiddleWare", logAcople.getMessageType() + " | " + logAcople.getMessage());
                ContentValues values = new ContentValues();
                values.put("MESSAGETYPE", logAcople.getMessageType().toString());
                values.put("MESSAGE", logAcople.getMessage());
                // A null invoice or terminal leaves that column out of the row.
                if(logAcople.getInvoice() != null) values.put("INVOICE", logAcople.getInvoice());

                if(logAcople.getTerminal() != null) values.put("TERMINAL", logAcople.getTerminal());

                long id = db.insert("LOGS",null,values);
                // insert returns -1 on failure, so only a positive row id counts as success; any
                // exception, such as a null message type, is printed and yields false.
                if (id > 0){
                    result = true;
                }
            }

        }catch (Exception ex){
            System.out.print(ex.getMessage());
        }
        finally {
            if(db != null){
                db.close();
            }
        }
        return result;
    }

    public List<LogAcople> get_logs(String date, String inv, String terminal) {
        SQLiteDatabase db = null;
        List<LogAcople> logsList = null;
        Cursor cursor = null;

            try {

                db = this.sqLiteHelper.getReadableDatabase();

                logsList = new ArrayList<LogAcople>();
                // Stored INVOICE and TERMINAL are trimmed but the arguments are not; date() cuts
                // TIMESTAMP to year-month-day, so date must be given in that form. String.valueOf
                // turns a null argument into the text "null".
                cursor = db.rawQuery("SELECT * FROM LOGS " +
                        "WHERE TRIM(INVOICE) = ? AND TRIM(TERMINAL) =  ? " +
                        "AND date(TIMESTAMP) = ? ",
                        new String[]{String.valueOf(inv), String.valueOf(terminal), String.valueOf(date)});
                cursor.moveToFirst();
                // With no matching rows the loop body never runs and an empty list is returned;
                // exceptions are not caught and propagate once the finally block has closed the
                // cursor and database.
                while (!cursor.isAfterLast()) {
                    LogAcople log = new LogAcople();
                    log.setInvoice(cursor.getString(cursor.getColumnIndex("INVOICE")));
                    log.setTerminal(cursor.getString(cursor.getColumnIndex("TERMINAL")));
                    log.setMessage(cursor.getString(cursor.getColumnIndex("MESSAGE")));
                    log.setDateTime(cursor.getString(cursor.getColumnIndex("TIMESTAMP")));
                    logsList.add(log);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return logsList;
        }

    public boolean delete_Logs() {
        SQLiteDatabase db = null;
        try{
            db = this.sqLiteHelper.getReadableDatabase();
            // The where clause "1" matches every row and makes delete report the count removed, so
            // an already empty table gives false.
            int cursor = db.delete("LOGS","1",null);
            return cursor > 0;
        }finally{
            if(db != null){
                db.close();
            }
        }
    }
}
