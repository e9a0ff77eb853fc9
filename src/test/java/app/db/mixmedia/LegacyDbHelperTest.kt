/*
 * Creates the old action table by hand and checks that loadZenraRenActions reads each row into an
 * object. NULL columns, and columns the table does not have at all, come back as null.
 */
package app.db.mixmedia

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyDbHelperTest {

    @Test
    fun oldActionsAreReadWithMissingColumnsAsNull() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The test creates the table itself, so the load reads only the minimal schema below.
        val helper = LegacyDbHelper(context, "zenrarenAction.db", null, 2)
        val db = helper.writableDatabase
        db.execSQL("CREATE TABLE s_zenraren_action (_id INTEGER PRIMARY KEY, product_id INTEGER, music_name TEXT, action_div INTEGER)")
        db.execSQL("INSERT INTO s_zenraren_action VALUES (3, 42, 'Song', 1)")
        // Sets only the key on this row, to show that unset columns map to null rather than to
        // defaults.
        db.execSQL("INSERT INTO s_zenraren_action (_id) VALUES (4)")

        val result = runBlocking { helper.loadZenraRenActions(db) }

        // The cast fails the test if loading returns anything other than Success.
        val rows = (result as Result.Success).data
        assertEquals(listOf(3, 4), rows.map { it._id })
        assertEquals(42L, rows[0].product_id)
        assertEquals("Song", rows[0].music_name)
        assertEquals(1, rows[0].action_div)
        assertNull(rows[1].music_name)
        assertNull(rows[0].site_id)
        helper.close()
    }
}
