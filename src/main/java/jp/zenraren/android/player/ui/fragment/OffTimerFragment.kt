/*
 * Shows the sleep-timer screen as Compose content inside a fragment. It has a top bar that pops
 * the back stack, the remaining-time text taken from the view model, and a scrolling list with one
 * row per SleepTimerMinutes entry. onCreateView builds the ComposeView, and onViewCreated then
 * ties a screen-view tracker to the view's lifecycle.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.callbacks.HiltOffTimerFragment
import app.ui.callbacks.OffTimerItemContent
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.viewmodel.OffTimerViewModel
import app.preferences.SleepTimerMinutes
import app.player.ui.ZenraRenTheme
import app.player.ui.BackAndTitleTopAppBar

class OffTimerFragment : HiltOffTimerFragment() {
    /**
     * Scoped to this fragment by viewModels(), so the composables below all read the same
     * instance.
     */
    val viewModel: OffTimerViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is released when the view tree's lifecycle owner is destroyed, not
            // when the view leaves the window, so it follows the fragment's view lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { ZenraRenTheme(false) { OffTimer() } }
        }
    }

    @Composable
    @Preview
    fun OffTimer() {
        // The light theme's background under its dark text, whatever the window behind it (the
        // player's is dark).
        Column(
            Modifier.fillMaxSize().background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
        ) {
            // The back action pops this destination from the navigation back stack.
            BackAndTitleTopAppBar(stringResource(R.string.off_preference)) { findNavController().popBackStack() }
            DisplayRemainingTimer()
            DisplayTimeList()
        }
    }

    @Composable
    @Preview
    fun DisplayRemainingTimer() {
        // The text comes only from the view model's timerTextState, so this composable keeps no
        // timer logic of its own.
        val remainingTimeText = viewModel.timerTextState.value
        Text(
            text = remainingTimeText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 20.dp),
            color = MaterialTheme.colors.onSurface,
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )
    }

    @Composable
    @Preview
    fun DisplayTimeList() {
        LazyColumn(
            Modifier
                .fillMaxWidth()
        ) {
            // The list has exactly one row per enum entry, with indices 0 to size - 1. Each row
            // gets the whole array, this fragment and its own index.
            val minutes = SleepTimerMinutes.values()
            // Tapping a row starts the sleep timer with that row's entry.
            items(minutes.size) { OffTimerItemContent(minutes, this@OffTimerFragment).invoke(this, it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tracker is given the view's lifecycle, not the fragment's, and is created only once
        // the view exists.
        ScreenViewTracker(FirebaseEventLogger.getInstance(requireContext()), "settings_off_timer", viewLifecycleOwner.lifecycle)
    }
}
