/*
 * Shows the license fragment in a host whose hand-built component supplies the toolbar's view
 * model factory, then checks the toolbar title and the page the web view loads. It reads the
 * result through the fragment view's data binding and the web view's shadow. It then opens the
 * same asset directly to confirm the page lists ExoPlayer.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import app.databinding.ToolbarTitleBindingImpl
import app.databinding.WebViewBaseBinding
import app.ui.callbacks.UsedLicenseInjector
import app.viewmodel.AssistedStringHolderViewModel
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.screens.HiltFragmentHostApp
import jp.zenraren.android.player.screens.HostedFragmentComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltFragmentHostApp::class)
class UsedLicenseFragmentTest {

    @Test
    fun theScreenTitlesItselfAndLoadsTheBundledLicencePage() {
        val component = object : HostedFragmentComponent, UsedLicenseInjector {
            override fun inject(fragment: UsedLicenseFragment) {
                // The factory passes the key straight to AssistedStringHolderViewModel, so
                // whatever string the fragment asks with reaches the toolbar's view model
                // unchanged.
                fragment.toolbarViewModelAssistedFactory = object : AssistedStringHolderViewModel.AssistedFactory {
                    override fun create(key: String?) = AssistedStringHolderViewModel(key)
                }
            }
        }
        val fragment = HiltFragmentHost.show(UsedLicenseFragment(), null, component)

        val binding = DataBindingUtil.getBinding<WebViewBaseBinding>(fragment.requireView())!!
        assertEquals("利用ライセンス", (binding.toolbarInclude as ToolbarTitleBindingImpl).titleView.text.toString())
        assertEquals("file:///android_asset/licenses_output.html", shadowOf(binding.webView).lastLoadedUrl)
        // The page it loads ships with the app and lists the libraries it is built with.
        val page = fragment.requireContext().assets.open("licenses_output.html").reader().readText()
        assertTrue(page.contains("com.google.android.exoplayer"))
    }
}
