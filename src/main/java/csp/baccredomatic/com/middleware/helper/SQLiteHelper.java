/*
 * Owns the app's local SQLite database through Android's SQLiteOpenHelper, which runs onCreate the
 * first time the database is opened and onUpgrade or onDowngrade when the stored version differs
 * from DATABASE_VERSION; it defines the Reverse, LOGS and Terminal tables.
 */
package csp.baccredomatic.com.middleware.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {
    /**
     * Changing this number in either direction sends existing installs through onUpgrade, which
     * drops and recreates all three tables and discards every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "BACCREDOMATIC_MIDDLEWARE";


    public SQLiteHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE Reverse(ID INTEGER PRIMARY KEY AUTOINCREMENT,TERMINAL TEXT,INVOICE TEXT)");
        sqLiteDatabase.execSQL("CREATE TABLE LOGS(TIMESTAMP DATETIME DEFAULT CURRENT_TIMESTAMP,MESSAGETYPE TEXT,MESSAGE TEXT,INVOICE TEXT,TERMINAL TEXT)");
        sqLiteDatabase.execSQL("CREATE TABLE Terminal(Id INTEGER PRIMARY KEY AUTOINCREMENT,CreateDate TEXT,TerminalId  TEXT,ConfigJson TEXT,LastCheck  TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Reverse");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS LOGS");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Terminal");


        onCreate(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
