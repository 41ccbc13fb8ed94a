/*
 * Opens a SQLite database file inside a given directory and creates p_table, the one table that
 * stores purchase records. The constructor builds an OpenHelper at schema version 4 and at once
 * asks it for a writable database, which runs onCreate or onUpgrade when needed. isReady lets
 * callers check the handle before each use. An upgrade drops all stored rows and recreates the
 * table.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper {
    /**
     * Static, so each new DbHelper replaces the helper that all instances share.
     */
    public static OpenHelper openHelper;
    public SQLiteDatabase database;

    public DbHelper(Context context, String fileDir) {
        // With a null fileDir the concatenation gives the path "null/pockettrot.db".
        openHelper = new OpenHelper(context, fileDir + "/" + "pockettrot.db", null, 4);
        database = openHelper.getWritableDatabase();
    }

    public boolean isReady() {
        if (database == null) {
            return false;
        }
        // False before a database has been obtained and also after it has been closed.
        return database.isOpen();
    }

    public class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.beginTransaction();
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS p_table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL," +
                        "userid TEXT NOT NULL,product_name TEXT, product_price TEXT, product_id TEXT, purchase_time INTEGER,oid TEXT," +
                        " pt TEXT, company_no TEXT, group_no TEXT, artist_no TEXT, artist_name TEXT, artist_img TEXT, step INTEGER," +
                        " error TEXT, sended INTEGER  )");

                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                // A failed CREATE is only logged, and the transaction then ends without commit, so
                // no table is created.
                Log.e("DBProvider", "Exception", e);
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // On an upgrade the existing purchase rows are dropped, not migrated.
            db.execSQL("drop table if exists p_table");
            onCreate(db);

        }
    }
}
