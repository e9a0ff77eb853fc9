/*
 * Creates and binds the single info row of AlbumDetailInfoAdapter and reads its three text views:
 * track count, album title and play time.
 */
package app.ui.adapter

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.ui.nav.TimeFormatter
import jp.zenraren.android.player.databinding.ListItemAlbumDetailInfoBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlbumDetailInfoAdapterTest {

    @Test
    fun theAlbumInfoRowShowsTrackCountTitleAndWholeSecondsOfPlayTime() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // 185_500 ms is 185.5 s; the row must show TimeFormatter's text for 185, so the half
        // second is dropped, not rounded.
        val adapter = AlbumDetailInfoAdapter(12, 185_500L, "Blue Album", activity)

        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)

        val binding = holder.binding as ListItemAlbumDetailInfoBinding
        assertEquals("12 件", binding.firstText.text.toString())
        assertEquals("Blue Album", binding.secondText.text.toString())
        assertEquals(TimeFormatter.format(185), binding.thirdText.text.toString())
    }
}
