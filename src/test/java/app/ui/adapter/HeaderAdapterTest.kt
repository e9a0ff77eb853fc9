/*
 * Builds a HeaderAdapter with a message and a system icon, sets its count to one and binds the
 * first row. It then checks the label text and that an icon drawable was set.
 */
package app.ui.adapter

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.databinding.ImageTextItemBinding
import app.ui.viewholder.BindingViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeaderAdapterTest {

    @Test
    fun theMessageRowShowsItsTextAndIconOncePutOnTheList() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val adapter = HeaderAdapter(activity, "Link your account", android.R.drawable.ic_dialog_info)
        // Sets the row count that the itemCount assertion below expects.
        adapter.updateItemCount(1)

        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)

        // onCreateViewHolder returns a BindingViewHolder whose binding is the image-and-text row.
        val binding = (holder as BindingViewHolder<*>).binding as ImageTextItemBinding
        assertEquals(1, adapter.itemCount)
        assertEquals("Link your account", binding.labelView.text.toString())
        assertNotNull(binding.iconView.drawable)
    }
}
