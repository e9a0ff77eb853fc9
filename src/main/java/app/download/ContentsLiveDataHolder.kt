package app.download

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event

/**
 * A class that contains a [MediatorLiveData] of [Contents] events, re-emitting the events of [SystemDownloadContentsController.imageEventFlow].
 */
class ContentsLiveDataHolder(
    contentsRepository: SystemDownloadContentsController,
) {
    val contentsLiveData = MediatorLiveData<Event<Contents>>()

    init {
        // Each event is passed on as it comes. The flow is only collected while contentsLiveData
        // has active observers.
        contentsLiveData.addSource(contentsRepository.imageEventFlow.asLiveData()) {
            contentsLiveData.value = it
        }
    }
}
