package app.handler

import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

/**
 * The music store list's answer to a tap on a video that is not yet downloaded: its download is
 * requested. Kind 1 is the only kind the screen hands in.
 */
class ModelCommandHandler(
    private val viewModel: MusicStoreViewModel,
    private val kind: Int,
) : (RightsVideo) -> Unit {
    override fun invoke(video: RightsVideo) {
        viewModel.requestDownload(video)
    }
}
