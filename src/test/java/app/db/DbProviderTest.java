/*
 * Checks the purchase store's round trip. The first save inserts a row and writes its id back into
 * purchase.id. A second save of the same object updates that row, so p_table still holds one row.
 * deleteById then removes it and leaves the table empty.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local store that keeps purchases the server hasn't confirmed yet. */
@RunWith(RobolectricTestRunner.class)
public class DbProviderTest {

    @Test
    public void saveInsertsThenUpdatesTheSameRowAndDeleteRemovesIt() {
        DbProvider.instance = null;
        DbProvider db = DbProvider.getInstance();
        Purchase2 purchase = new Purchase2();
        purchase.type = "subs";
        purchase.userId = "7";
        purchase.orderId = "GPA.1";
        long id = db.save(purchase);
        assertEquals(id, (long) purchase.id);

        purchase.step = 2;
        // With id already set, save returns 1, the count of rows it changed, instead of a new row
        // id.
        assertEquals(1, db.save(purchase));
        try (Cursor cursor = db.query("select * from p_table")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getCount());
            // The row read back carries the changed step, which shows the update reached the
            // stored row.
            Purchase2 stored = new Purchase2(cursor);
            assertEquals("GPA.1", stored.orderId);
            assertEquals(2, stored.step);
        }

        db.deleteById(id);
        try (Cursor cursor = db.query("select * from p_table")) {
            assertFalse(cursor.moveToFirst());
        }
    }
}
