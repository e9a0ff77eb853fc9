package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Video

/**
 * VideoDetailViewModelFactory
 *
 * assistedFactory を呼び出して ViewModel を生成する ViewModelFactory。
 *
 * @property trackId トラックID
 * @property queueId キューID
 * @property video 動画
 */
internal class VideoDetailViewModelFactory(
    val factory: QueueItemViewModel.Factory,
    val trackId: Long,
    val queueId: String,
    val video: Video,
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored; every request gets factory.create's result, cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(trackId, queueId, video) as T
}
