package jp.zenraren.android.player.ui.dialog

import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.TabPagerBinding
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.screens.HiltFragmentHostApp
import jp.zenraren.android.player.screens.HostedFragmentComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltFragmentHostApp::class)
class TutorialDialogFragmentTest {

    @Test
    fun nextPagesThroughTheFourImagesAndTheLastPageCloses() {
        val fragment = HiltFragmentHost.show(TutorialDialogFragment(), null, object : HostedFragmentComponent {})
        val binding = DataBindingUtil.getBinding<TabPagerBinding>(fragment.requireView())!!
        assertEquals(4, binding.pager.adapter!!.count)

        binding.subtitleText.performClick()
        idle()
        assertEquals(1, binding.pager.currentItem)
        assertEquals(View.INVISIBLE, binding.emptyText.visibility)
        assertEquals(View.INVISIBLE, binding.titleText.visibility)

        binding.subtitleText.performClick()
        binding.subtitleText.performClick()
        idle()
        assertEquals(3, binding.pager.currentItem)
        assertEquals(View.INVISIBLE, binding.subtitleText.visibility)
        assertEquals(View.VISIBLE, binding.titleText.visibility)

        binding.titleText.performClick()
        idle()
        assertFalse(fragment.isAdded)
    }

    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()
}
