/*
 * Hosts the image pager with three images and checks three things. The list holds two local images
 * with a pak image between them, and the second local image is the selected one. The pager must
 * keep only the local images, open on the selected one and retitle the toolbar as the page
 * changes. The component stands in for the app's injection by giving the fragment a factory for
 * the toolbar's view model.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import app.databinding.PagerBaseBinding
import app.databinding.ToolbarTitleBindingImpl
import app.ui.callbacks.ImageSlidePagerFragmentInjector
import app.ui.callbacks.InjectorMarker
import app.viewmodel.AssistedStringHolderViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.LocalImageImpl
import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.screens.HiltFragmentHostApp
import jp.zenraren.android.player.screens.HostedFragmentComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltFragmentHostApp::class)
class ImageSlidePagerFragmentTest {

    /**
     * Every image made here has id 1, so only the title and uri tell two of them apart.
     */
    private fun local(title: String, uri: String) =
        LocalImageImpl(1L, title, title, title, "Artist", "artist", Image.ImageType.PNG, uri)

    /**
     * A pak image with the same id and artist as the local ones; only its type keeps it out of the
     * pager.
     */
    private val pak = LocalPakImageImpl(
        1L, "R1", "pak1", null, null, null, null, "Pak page", "pak page", "pak page", null, "Artist",
        "artist", 5L, "Pak album", "pak album", "pak album", "", "Artist", 9L, Image.ImageType.JPEG,
        "content://pak/1", "", 0L, 0L, false,
    )

    /** The fragment component: it injects the toolbar's factory as the app component does. */
    private val component = object : HostedFragmentComponent, ImageSlidePagerFragmentInjector, InjectorMarker {
        // The host calls this on the fragment, which then builds its toolbar view model through
        // the factory set here.
        override fun injectImageSlidePagerFragment(fragment: ImageSlidePagerFragment) {
            fragment.toolbarViewModelAssistedFactory = object : AssistedStringHolderViewModel.AssistedFactory {
                override fun create(key: String?) = AssistedStringHolderViewModel(key)
            }
        }
    }

    @Test
    fun thePagerOpensOnTheChosenImageLeavesOutPakImagesAndTitlesEachPage() {
        val first = local("Cover", "content://media/1")
        val second = local("Back", "content://media/2")
        val args = Bundle().apply {
            // The pak image sits between the two local ones, so leaving it out shifts "Back" from
            // index 2 to index 1.
            putParcelableArray("images", arrayOf<Image>(first, pak, second))
            putParcelable("selectedImage", second)
        }
        val fragment = HiltFragmentHost.show(ImageSlidePagerFragment(), args, component)
        val view = fragment.requireView()
        val pager = view.findViewById<ViewPager2>(R.id.id_034e)!!
        val title = (DataBindingUtil.getBinding<PagerBaseBinding>(view)!!.toolbar as ToolbarTitleBindingImpl).titleView

        // The pak image is left out, so two pages remain.
        assertEquals(2, pager.adapter!!.itemCount)
        // The pager opens on the selected image, now at index 1.
        assertEquals(1, pager.currentItem)
        assertEquals("Back", title.text.toString())

        // Without smooth scrolling the page changes at once; idling the main looper then runs the
        // update that sets the new title.
        pager.setCurrentItem(0, false)
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Cover", title.text.toString())
    }
}
