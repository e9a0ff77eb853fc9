/*
 * Checks that EmptyPlaceholderAdapter offers one row, typed by its layout id, and builds that row
 * as a FrameLayout not attached to the parent passed in.
 */
package app.ui.adapter

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmptyPlaceholderAdapterTest {

    @Test
    fun showsOneRowInflatedFromThePlaceholderLayout() {
        val adapter = EmptyPlaceholderAdapter()
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())

        assertEquals(1, adapter.itemCount)
        val viewType = adapter.getItemViewType(0)
        assertEquals(R.layout.empty_recommend_item, viewType)
        val holder = adapter.createViewHolder(parent, viewType)
        adapter.bindViewHolder(holder, 0)
        assertTrue(holder.itemView is FrameLayout)
        // createViewHolder must not attach the row to the parent, because RecyclerView adds it
        // itself.
        assertEquals(null, holder.itemView.parent)
    }
}
