/*
 * Launches startGuideLoadCoroutine with the fragment's guide view model in that view model's
 * coroutine scope when invoked.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.lifecycle.viewModelScope
import pakstartguide.startGuideLoadCoroutine
import kotlinx.coroutines.launch

/**
 * StartGuide読み込みアクション
 */
internal class StartGuideLoadAction(private val fragment: PakStartGuideFragment) : () -> Unit {
    override fun invoke() {
        val guideViewModel = fragment.guideViewModel
        // The call returns at once, and loading carries on past the fragment's view until the view
        // model is cleared.
        guideViewModel.viewModelScope.launch { startGuideLoadCoroutine(guideViewModel) }
    }
}
