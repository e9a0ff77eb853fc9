/*
 * Inflates the album detail info row through DataBindingUtil and checks two things: its generated
 * binding is a TextTripleHeaderBinding, and its firstText, secondText and thirdText fields are the
 * root's children in that order.
 */
package jp.zenraren.android.player.screens

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import app.databinding.TextTripleHeaderBinding
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.ListItemAlbumDetailInfoBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListItemBindingsTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun theAlbumDetailInfoRowInflatesThroughTheMapperWithItsThreeTexts() {
        // The FrameLayout parent with attachToRoot false gives the root its layout params without
        // adding it to any view.
        val binding = DataBindingUtil.inflate<ListItemAlbumDetailInfoBinding>(
            LayoutInflater.from(context), R.layout.list_item_album_detail_info, FrameLayout(context), false
        )
        assertTrue(binding is TextTripleHeaderBinding)
        // The count, the album title and the duration that AlbumDetailInfoAdapter writes are the
        // row's own three text views, in that order.
        val row = binding.root as android.view.ViewGroup
        // Comparing whole lists, not membership, also fails if the row gains a child or its
        // children are reordered.
        assertEquals(listOf(binding.firstText, binding.secondText, binding.thirdText), (0 until row.childCount).map(row::getChildAt))
    }
}
