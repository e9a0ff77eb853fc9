/*
 * Hosts a Compose screen in a fragment: onCreateView builds a ComposeView that draws
 * DarkModeContent inside ZenraRenTheme, then onViewCreated hands the view lifecycle to a
 * ScreenViewTracker under the name settings_appearance.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.player.ui.ZenraRenTheme
import app.ui.callbacks.BaseDarkModeFragment
import dagger.hilt.android.AndroidEntryPoint
import jp.zenraren.android.player.feature.darkmode.DarkModeScreenViewModel

@AndroidEntryPoint
class DarkModeFragment : BaseDarkModeFragment() {

    /**
     * Created on first access and scoped to the fragment, so it outlives each view that
     * onCreateView builds.
     */
    val viewModel: DarkModeScreenViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view's lifecycle, so a fragment kept on the back
            // stack drops it along with its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZenraRenTheme(false) {
                    DarkModeContent(this@DarkModeFragment)()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the view lifecycle, so tracking follows each new view.
        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "settings_appearance",
            viewLifecycleOwner.lifecycle
        )
    }
}
