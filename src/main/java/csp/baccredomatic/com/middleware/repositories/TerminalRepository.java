/*
 * Stores one configuration record per terminal id in a SQLite Terminal table, holding its creation
 * date, configuration JSON and last-check time. The shared instance must get a context through
 * init before use. add inserts a new record, update refreshes only the last-check time,
 * updateConfig replaces the JSON and the last-check time, and get loads a record by id. Every
 * method opens and closes its own database handle and prints any exception, then returns false or
 * an unfilled Terminal.
 */
package csp.baccredomatic.com.middleware.repositories;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import csp.baccredomatic.com.middleware.helper.SQLiteHelper;
import csp.baccredomatic.com.middleware.interfaces.ITerminalRespository;
import csp.baccredomatic.com.middleware.models.Identification;
import csp.baccredomatic.com.middleware.models.Terminal;
import csp.baccredomatic.com.middleware.services.ServiceConnectorHelper;

public class TerminalRepository implements ITerminalRespository {
    private static final TerminalRepository _instance = new TerminalRepository();
    private ServiceConnectorHelper _serviceConnectorHelper;
    private SQLiteHelper sqLiteHelper;
    private Identification identification;

    private TerminalRepository(){
    }

    public void init(Context context)
    {
        this.sqLiteHelper = new SQLiteHelper(context);
        this._serviceConnectorHelper = ServiceConnectorHelper.getInstance();
    }

    public static TerminalRepository getInstance()
    {
        return _instance;
    }

    public void setIdentification(Identification identification)
    {
        this.identification = identification;
    }

    @Override
    public boolean add(Terminal terminal) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = this.sqLiteHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("CreateDate", terminal.getCreateDate());
            values.put("TerminalId", terminal.getTerminalId());
            values.put("ConfigJson", terminal.getConfigJson());
            values.put("LastCheck", terminal.getLastCheck());


            // Only a positive row id counts as success; a failed insert returns -1 and gives
            // false.
            long id = db.insert("Terminal",null,values);
            if (id > 0){
                result = true;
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

    @Override
    public boolean update(Terminal terminal) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = this.sqLiteHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("LastCheck", terminal.getLastCheck());

            // update returns the number of rows changed, so a TerminalId with no stored row gives
            // false and nothing is inserted.
            long id = db.update("Terminal",
                    values,
                    "TerminalId=?",
                    new String[]{terminal.getTerminalId()});
            if (id > 0){
                result = true;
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

    @Override
    public boolean updateConfig(Terminal terminal) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = this.sqLiteHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Unlike update, this also overwrites ConfigJson; both methods match rows by
            // TerminalId.
            values.put("ConfigJson", terminal.getConfigJson());
            values.put("LastCheck", terminal.getLastCheck());

            long id = db.update("Terminal",
                    values,
                    "TerminalId=?",
                    new String[]{terminal.getTerminalId()});
            if (id > 0){
                result = true;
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

    @Override
    public Terminal get(String terminalId) {

        // Created before the query, so the method never returns null; an unknown id or a failed
        // query yields a Terminal with no fields set.
        Terminal result = new Terminal();
        SQLiteDatabase db = null;
        Cursor c = null;
        try{

            db = this.sqLiteHelper.getWritableDatabase();
            // SQLite column names are case-insensitive, so terminalId matches the TerminalId
            // column; String.valueOf turns a null id into the text "null".
            c = db.rawQuery("SELECT * FROM Terminal" +
                                        " WHERE terminalId = ?", new String[]{String.valueOf(terminalId)});

            if(c.moveToFirst()){
                // Each row overwrites the same object, so if several rows share the id, the last
                // row read wins.
                do{
                    result.setCreateDate(c.getString(c.getColumnIndex("CreateDate")));
                    result.setTerminalId(c.getString(c.getColumnIndex("TerminalId")));
                    result.setConfigJson(c.getString(c.getColumnIndex("ConfigJson")));
                    result.setLastCheck(c.getString(c.getColumnIndex("LastCheck")));
                }while (c.moveToNext());
            }

        }catch (Exception ex){
            System.out.print(ex.getMessage());
        }
        finally {
            if(c != null){
                c.close();
            }
            if(db != null){
                db.close();
            }
        }

        return result;
    }
}
