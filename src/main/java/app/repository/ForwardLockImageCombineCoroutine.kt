package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class ForwardLockImageCombineCoroutine : suspend (FlowCollector<Any?>, List<Any?>, Boolean) -> Any? {
    override suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        images: List<Any?>,
        isReady: Boolean,
    ) {
        // Emits the images as a Result.Success only when isReady is true. When it is false,
        // nothing is emitted for that combination.
        if (isReady) collector.emit(Result.Success(images))
    }
}
