/*
 * Observes the video use case and publishes the result into the settings view model's _videoList.
 * A success result is filtered down to its LocalVideo items, and any other result sets an empty
 * list.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.DevelopSettingsViewModel

/**
 * コンテンツ取得（動画のみ）
 */
class FetchVideoListJob(
    private val model: DevelopSettingsViewModel
) {
    suspend fun run() {
        val flow = model.videoUseCase.observeVideos()
        flow.collect {
            val value = when (it) {
                is Result.Success<*> -> (it.data as List<*>).filterIsInstance<LocalVideo>()
                else -> listOf()
            }
            model._videoList.value = value
        }
    }
}
