/*
 * Bundles a cast player view model, a context, and the cast and local player views into one value.
 */
package app.viewmodel

import android.content.Context
import com.google.android.exoplayer2.ui.StyledPlayerView
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel

class CastPlayerParams(
    val viewModel: CastPlayerViewModel,
    val context: Context,
    val castPlayerView: StyledPlayerView,
    val localPlayerView: StyledPlayerView
)
