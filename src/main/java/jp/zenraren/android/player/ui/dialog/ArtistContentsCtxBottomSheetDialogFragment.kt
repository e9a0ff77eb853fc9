package jp.zenraren.android.player.ui.dialog

import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint

/**
 * The context menu of one contents on an artist's screen. The artist itself is already on screen,
 * so the menu has no artist entry.
 */
@AndroidEntryPoint
class ArtistContentsCtxBottomSheetDialogFragment : Hilt_ArtistContentsCtxBottomSheetDialogFragment() {
    private val args: ArtistContentsCtxBottomSheetDialogFragmentArgs by navArgs()

    override val contents by lazy { args.contents }
}
