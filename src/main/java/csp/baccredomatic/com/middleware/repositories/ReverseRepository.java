/*
 * Keeps a queue of pending reversals, each an invoice and terminal pair, in a SQLite Reverse
 * table, and replays them through the shared service connector. init must run before any other
 * call, since it creates the database helper, fetches the connector and creates the executed list.
 * setIdentification should run before checkReverses, because every outgoing request carries that
 * identification. checkReverses reads the queue with read, sends one REVERSE transaction per row
 * in table order, and removes each accepted row with delete while recording it.
 * getReversesExecutedList then hands those records to the caller and empties the record.
 */
package csp.baccredomatic.com.middleware.repositories;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import csp.baccredomatic.com.middleware.enums.LogType;
import csp.baccredomatic.com.middleware.enums.TransactionType;
import csp.baccredomatic.com.middleware.helper.SQLiteHelper;
import csp.baccredomatic.com.middleware.interfaces.IReverseRepository;
import csp.baccredomatic.com.middleware.models.EMVStreamRequest;
import csp.baccredomatic.com.middleware.models.Identification;
import csp.baccredomatic.com.middleware.models.LogAcople;
import csp.baccredomatic.com.middleware.models.Response;
import csp.baccredomatic.com.middleware.models.Reverse;
import csp.baccredomatic.com.middleware.models.TransactionRequest;
import csp.baccredomatic.com.middleware.services.ServiceConnectorHelper;

import java.util.ArrayList;
import java.util.List;

public class ReverseRepository implements IReverseRepository
{
    private static final ReverseRepository _instance = new ReverseRepository();
    private ServiceConnectorHelper _serviceConnectorHelper;
    private SQLiteHelper sqLiteHelper;
    private Identification identification;
    /**
     * Holds the reversals accepted by checkReverses since the last getReversesExecutedList call;
     * it stays null until init runs.
     */
    private List<Reverse> reversesExecutedList;

    private ReverseRepository(){
    }

    public void init(Context context)
    {
        this.sqLiteHelper = new SQLiteHelper(context);
        this._serviceConnectorHelper = ServiceConnectorHelper.getInstance();
        reversesExecutedList = new ArrayList<Reverse>();
    }

    public static ReverseRepository getInstance()
    {
        return _instance;
    }

    public void setIdentification(Identification identification)
    {
        this.identification = identification;
    }

    @Override
    public boolean add(Reverse reverse) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = this.sqLiteHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("INVOICE", reverse.getInvoice());
            values.put("TERMINAL", reverse.getTerminal());

            // Only a positive row id counts as success; exceptions are printed and give false.
            long id = db.insert("Reverse",null,values);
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
    public List<Reverse> read() {
        List<Reverse> reverseList = new ArrayList<Reverse>();

        String selectQuery= "SELECT * FROM Reverse";
        SQLiteDatabase db = null;
        Cursor c = null;

        try{

            db = this.sqLiteHelper.getWritableDatabase();

            // Any exception while reading is swallowed, so the list may be empty or hold only the
            // rows read before the failure.
            c = db.rawQuery(selectQuery,null);

            if(c.moveToFirst()){
                do{
                    Reverse reverse = new Reverse();
                    reverse.setInvoice(c.getString(c.getColumnIndex("INVOICE")));
                    reverse.setTerminal((c.getString(c.getColumnIndex("TERMINAL"))));

                    reverseList.add(reverse);
                }while (c.moveToNext());
            }

        }catch (Exception ex){

        }
        finally {
            if(c != null){
                c.close();
            }
            if(db != null){
                db.close();
            }
        }

        return reverseList;
    }

    @Override
    public boolean delete(Reverse reverse) {
        boolean result = false;
        SQLiteDatabase db = null;

        try{
            db = this.sqLiteHelper.getWritableDatabase();
            // Matches on INVOICE alone, so every queued row with this invoice is removed whatever
            // its terminal; a missing row or a swallowed error gives false.
            String selection = "INVOICE = ?";
            String[] selectionArgs = {String.valueOf(reverse.getInvoice())};

            int count = db.delete("Reverse", selection, selectionArgs);

            if (count > 0) {
                result = true;
            }
        }catch (Exception e){

        }finally {
            if(db != null){
                db.close();
            }
        }
        return result;
    }

    @Override
    public boolean deleteAll() {

        SQLiteDatabase db = null;

        try{
            db = this.sqLiteHelper.getWritableDatabase();
            // Returns true even when the table was already empty; only an exception gives false.
            db.execSQL("DELETE FROM Reverse");
        }catch (Exception ex) {
            return false;
        }
        finally{
            if(db != null){
                db.close();
            }
        }
        return true;
    }

    @Override
    public Response checkReverses() {

        Response response = new Response();
        try{
            List<Reverse> reverses = this.read();
            // An empty queue is reported as success with no service call made.
            if(reverses.size()>0)
            {
                boolean runReverse = false;
                EMVStreamRequest requestReverse = new EMVStreamRequest();
                requestReverse.setIdentification(this.identification);
                // One request object is reused; on each pass its type, terminal and invoice are
                // overwritten before it is sent.
                TransactionRequest transactionRequest = new TransactionRequest();
                for (Reverse reverse : reverses) {
                    transactionRequest.setType(TransactionType.REVERSE);
                    transactionRequest.setTerminalId(reverse.getTerminal());
                    transactionRequest.setInvoice(reverse.getInvoice());
                    requestReverse.setRequest(transactionRequest);

                    response = this._serviceConnectorHelper.executeTransaction(requestReverse);
                    // A failed call ends the loop, and this row and every later one stay queued
                    // for the next call.
                    if(!response.getWasSuccess()){
                        response.setEmvStreamResponse(null);
                        response.setMessage(new LogAcople(LogType.ERROR, "Error trying to execute reverse, possible connection error with BAC Credomtic server."));
                        runReverse = false;
                        break;
                    }
                    // getWasSuccess already returned true for this response and nothing here
                    // changes it, so this stop is marked by the WARNING message; the rejected row
                    // stays queued.
                    if(!response.getEmvStreamResponse().getResponseCode().equals("00") ){
                        response.setMessage(new LogAcople(LogType.WARNING, "Invalid response from CSP: " +response.getEmvStreamResponse().getResponseCodeDescription()));
                        runReverse = false;
                        break;
                    }
                    // A row leaves the queue only after a "00" code. The response returned at the
                    // end is the one from the last service call made.
                    this.delete(reverse);
                    this.reversesExecutedList.add(reverse);
                    response.setMessage(new LogAcople(LogType.INFORMATION, "Reversa ejecutada con exito." + response.getEmvStreamResponse().getResponseCodeDescription()));
                    runReverse = true;
                }
                // runReverse is cleared on a break, so this runs only when every reversal in this
                // call was accepted.
                if(runReverse){
                    response.setWasSuccess(true);
                }
            }
            else {
                response.setWasSuccess(true);
            }
        }
        catch (Exception ex) {
            // Rows deleted before the exception stay deleted, and the rest remain queued.
            response.setMessage(new LogAcople(LogType.CRITICAL, "Error executing reverse(s):"));
        }
        return response;
    }

    public List<Reverse> getReversesExecutedList(){
        // Copies and then clears the list, so each executed reversal is reported once; a second
        // call with no checkReverses in between returns an empty list.
        List<Reverse> reversesDuplicate = new ArrayList<Reverse>(reversesExecutedList);
        reversesExecutedList.clear();
        return reversesDuplicate;
    }
}
