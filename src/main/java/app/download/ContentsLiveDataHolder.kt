package app.download

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event

/**
 * A class that contains a [MediatorLiveData] of [Contents] events, re-emitting the events of [ContentsRepository.imageEventFlow].
 */
class ContentsLiveDataHolder(
    contentsRepository: ContentsRepository,
) {
    val contentsLiveData = MediatorLiveData<Event<Contents>>()

    init {
        // Each item is wrapped in a new Event. The flow is only collected while contentsLiveData
        // has active observers.
        contentsLiveData.addSource(contentsRepository.imageEventFlow.asLiveData()) {
            contentsLiveData.value = Event(it.content)
        }
    }
}
