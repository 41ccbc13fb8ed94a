/*
 * Gives the app one lazily created access point to the p_table purchase table through DbHelper.
 * getInstance builds the provider with the application instance and the directory in
 * DbConfig.dbDir, so dbDir must be set before the first call. query runs raw SQL, deleteById
 * removes one row, and save updates or inserts a Purchase2 depending on whether it already has an
 * id. Each method checks isReady first and, when the database is not open, returns null, does
 * nothing or returns -1.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.bratalia.pockettrot.CApp;

import java.util.HashMap;

public class DbProvider {
    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * provider.
     */
    public static volatile DbProvider instance;
    public DbHelper helper = null;

    public DbProvider(Context context) {
        super();
        new HashMap<>();
        helper = new DbHelper(context, DbConfig.dbDir);
    }

    public static DbProvider getInstance() {
        if (instance == null) {
            synchronized (DbProvider.class) {
                if (instance == null) {
                    instance = new DbProvider(CApp.instance);
                }
            }
        }
        return instance;
    }

    public Cursor query(String sql) {
        if (!helper.isReady())
            return null;
        // Returns null when the database is not open; otherwise the caller must position and close
        // the returned cursor.
        Cursor row = helper.database.rawQuery(sql, null);
        return row;
    }

    public void deleteById(long id) {
        // The id is a long, so concatenation gives a clause such as "_id = 7".
        String where = "_id = " + id;
        String strTableName = "p_table";
        if (where == null) {
            where = "";
        }
        if (!helper.isReady())
            return;
        Log.i("DBProvider", "DB DELETE : strTableName= " + strTableName + " where=" + where);
        helper.database.delete(strTableName, where, null);
    }

    public long save(Purchase2 data) {
        if (data == null) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("type", data.type);
        values.put("userid", data.userId);
        values.put("product_name", data.productName);
        values.put("product_price", data.productPrice);
        values.put("product_id", data.productId);
        values.put("purchase_time", data.purchaseTime);
        values.put("oid", data.orderId);
        values.put("pt", data.pt);
        values.put("company_no", data.companyNo);
        values.put("group_no", data.groupNo);
        values.put("artist_no", data.artistNo);
        values.put("artist_name", data.artistName);
        values.put("artist_img", data.artistImg);
        values.put("step", data.step);
        values.put("error", data.error);
        values.put("sended", data.sended);

        long retId; // updated row count, or the new row id
        String strTableName = "p_table";

        // A non-null id means the row already exists, so it is updated in place, and the result is
        // the number of rows changed (0 or 1 for the primary key), not an id.
        if (data.id != null) {
            values.put("_id", data.id);
            String where = "_id" + " = " + data.id;
            retId = -1;
            if (helper.isReady())
                retId = helper.database.update(strTableName, values, where, null);
        } else {
            // The new row id, or -1, is written back into data.id, so saving the same object again
            // takes the update branch.
            retId = helper.isReady() ? helper.database.insert(strTableName, null, values) : -1;
            data.id = retId;
        }
        return retId;
    }
}
