package com.talbevel.pay2india.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talbevel.pay2india.BaseAppClass;

import java.sql.SQLException;

/**
 * Opens the app's local database. Each table adapter extends this class, calls open() before its
 * queries and close() after them, and reads or writes through ourDatabase.
 */
public class BaseDatabaseAdapter {

    private static final String DATABASE_NAME = "pay2india.db";
    /**
     * onUpgrade drops and recreates every table, so raising this number empties all local data.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Every table of the app. resetAllTable empties each one.
     */
    private static final String[] TABLES = {"services", "transactions", "company", "circle", "master"};

    protected final Context ourContext;
    protected DbHelper ourHelper;
    protected SQLiteDatabase ourDatabase;

    /**
     * Every open() and every resetAllTable() creates a new helper. Each close() closes only the
     * helper it is given.
     */
    protected static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The adapters read these columns by name. Renaming a column here without changing
            // them makes getColumnIndex return -1 there.
            db.execSQL("CREATE TABLE services (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, is_active INTEGER, limit_count TEXT)");
            db.execSQL("CREATE TABLE transactions (_id INTEGER PRIMARY KEY AUTOINCREMENT, transaction_type TEXT, data TEXT)");
            db.execSQL("CREATE TABLE company (_id INTEGER PRIMARY KEY AUTOINCREMENT, api_id TEXT, code TEXT, operator_name TEXT, operator_logo TEXT, long_code_no TEXT, long_code_format TEXT)");
            db.execSQL("CREATE TABLE circle (_id INTEGER PRIMARY KEY AUTOINCREMENT, circle_id TEXT, name TEXT, code TEXT, type TEXT, module_type INTEGER, company_code TEXT, operator_id TEXT)");
            db.execSQL("CREATE TABLE master (_id INTEGER PRIMARY KEY AUTOINCREMENT, master_id TEXT, type TEXT, name TEXT, code TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // CREATE TABLE in onCreate fails when the table already exists. Any table added to
            // onCreate must therefore also be listed in TABLES.
            for (String table : TABLES) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db);
        }
    }

    /**
     * The database is the application's, so a context that is not yet attached (null) serves too.
     */
    public BaseDatabaseAdapter(Context context) {
        // The application context outlives any screen, and it is what the database helper
        // receives.
        ourContext = context != null ? context.getApplicationContext() : BaseAppClass.getInstance();
    }

    public BaseDatabaseAdapter open() throws SQLException {
        // ourHelper is replaced on each call, so close() reaches only the latest one. Pair each
        // open() with a close().
        ourHelper = new DbHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Calling close() before any open() is a no-op.
        if (ourHelper != null) {
            ourHelper.close();
        }
    }

    /**
     * Deletes the rows of every table, for example when the user's data is cleared. It opens and
     * closes the database itself.
     */
    public void resetAllTable() {
        // Uses its own helper, so it works without open() and leaves ourDatabase alone.
        DbHelper helper = new DbHelper(ourContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        for (String table : TABLES) {
            // A null where clause deletes every row. AUTOINCREMENT still continues the _id values
            // from their old maximum.
            database.delete(table, null, null);
        }
        helper.close();
    }
}
