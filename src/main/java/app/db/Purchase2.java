/*
 * Holds one purchase row of p_table, with a field for each column and -1 or 0 defaults for the
 * numeric ones. The Cursor constructor reads the current row by column name, so the cursor must
 * already sit on a row that has every column; DbProvider.save writes the same fields back.
 * toString and getDecodedPt treat orderId and pt as Base64 text, and the static helpers convert
 * between plain text and NO_WRAP Base64 using the platform default charset.
 */
package app.db;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;

import app.util.AppHelper;

public class Purchase2 {
    /**
     * Null until the row is inserted; DbProvider.save uses this to choose between insert and
     * update.
     */
    public Long id = null;   // PK (sqlite)
    public String type;
    public String userId;

    public String productName;    /* 상품명 */
    public String productPrice;    /* 가격 */
    public String productId;
    public long purchaseTime;       /* 날짜 */
    public String orderId;            /* Order ID */

    public String pt;
    public int companyNo = -1;
    public int groupNo = -1;
    public int artistNo = -1;

    public String artistName;
    public String artistImg;

    public int step = 0;
    public String error = "";
    public int sended = 0;

    public Purchase2() {
    }

    public Purchase2(Cursor cursor) {
        this.type = cursor.getString(cursor.getColumnIndex("type"));
        // The cursor constructor always sets a non-null id, so saving an object read this way
        // updates its existing row.
        this.id = cursor.getLong(cursor.getColumnIndex("_id"));
        this.userId = cursor.getString(cursor.getColumnIndex("userid"));
        this.productName = cursor.getString(cursor.getColumnIndex("product_name"));
        this.productPrice = cursor.getString(cursor.getColumnIndex("product_price"));
        this.productId = cursor.getString(cursor.getColumnIndex("product_id"));
        this.purchaseTime = cursor.getLong(cursor.getColumnIndex("purchase_time"));
        this.orderId = cursor.getString(cursor.getColumnIndex("oid"));
        this.pt = cursor.getString(cursor.getColumnIndex("pt"));
        this.companyNo = cursor.getInt(cursor.getColumnIndex("company_no"));
        this.groupNo = cursor.getInt(cursor.getColumnIndex("group_no"));
        this.artistNo = cursor.getInt(cursor.getColumnIndex("artist_no"));
        this.artistName = cursor.getString(cursor.getColumnIndex("artist_name"));
        this.artistImg = cursor.getString(cursor.getColumnIndex("artist_img"));
        this.step = cursor.getInt(cursor.getColumnIndex("step"));
        this.error = cursor.getString(cursor.getColumnIndex("error"));
        this.sended = cursor.getInt(cursor.getColumnIndex("sended"));

    }


    /**
     * Returns "" for null or empty input; otherwise it reverses encodeBase64, and input that is
     * not valid Base64 makes Base64.decode throw IllegalArgumentException.
     */
    public static String decodeBase64(String enc) {
        String msgData = "";
        if (!TextUtils.isEmpty(enc)) {
            byte[] decodeByte = Base64.decode(enc.getBytes(), Base64.NO_WRAP);
            // Bytes are turned back into text with the default charset, which matches the
            // getBytes() call in encodeBase64.
            msgData = new String(decodeByte);
        }

        return msgData;
    }

    public static String encodeBase64(String text) {
        String msgData = "";
        if (!TextUtils.isEmpty(text)) {
            // NO_WRAP keeps the result on one line with no trailing newline; for example "abc"
            // becomes "YWJj".
            msgData = Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
        }

        return msgData;
    }

    /**
     * Returns "" when pt is null or empty, otherwise pt decoded from Base64.
     */
    public String getDecodedPt() {
        String msgData = "";
        if (!TextUtils.isEmpty(pt))
            msgData = decodeBase64(pt);

        return msgData;
    }

    @Override
    public String toString() {
        String output = "id = " + id;

        output += " type = " + type;
        output += " productName = " + productName;
        output += " productId = " + productId;
        // orderId is printed decoded from Base64, not as stored.
        output += " orderId = " + decodeBase64(orderId);

        output += " date = " + AppHelper.formatDate(purchaseTime, "yyyy-MM-dd HH:mm:ss");
        output += " step = " + step;
        output += " log = " + error;
        output += " isSended = " + sended;

        return output;
    }
}
