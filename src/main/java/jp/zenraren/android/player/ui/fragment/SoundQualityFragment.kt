/*
 * Shows the sound-quality settings screen in Compose inside a fragment and records a screen view
 * for it. onCreateView hosts the content in a ComposeView and hands this fragment to
 * SoundQualityScreenContent. SoundQualityCheckGroup reads the selected quality from the view model
 * and draws the option rows through SoundQualityItemRenderer.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.ui.callbacks.SoundQualityHiltBase
import jp.zenraren.android.player.ui.viewmodel.SoundQualityViewModel
import app.player.ui.ZenraRenTheme

class SoundQualityFragment: SoundQualityHiltBase() {
    /**
     * Scoped to the fragment by viewModels(), so the selection survives view recreation while the
     * fragment stays alive.
     */
    val viewModel: SoundQualityViewModel by viewModels()

    @Composable
    fun SoundQuality() {
        Column {
            SoundQualityCheckGroup()
        }
    }

    @Composable
    fun SoundQualityCheckGroup() {
        // Read once per composition and passed to every row, so all rows see the same selection.
        val selectedQuality = viewModel.quality
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Two rows: index 0 is high quality, 1 is normal.
            items(2) { index ->
                SoundQualityItemRenderer(this@SoundQualityFragment, selectedQuality, index)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Frees the composition when the fragment's view is destroyed, because the fragment
            // itself can outlive its view on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZenraRenTheme(false) {
                    SoundQualityScreenContent(fragment = this@SoundQualityFragment, composeView = this)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firebaseEventLogger = FirebaseEventLogger.getInstance(requireContext())
        // A new tracker is created for each view and bound to that view's lifecycle, not the
        // fragment's.
        ScreenViewTracker(firebaseEventLogger, "settings_sound_quality", viewLifecycleOwner.lifecycle)
    }
}
