/*
 * Collects the owner's local images for its sourceId and publishes a pair to imagePage: up to the
 * first ten images in LocalImageComparator order, and the full count. An error publishes an empty
 * list and zero. The collect call suspends until the flow completes.
 */
package app.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.Result

internal class ArtistLocalImageFetchJob internal constructor(private val owner: LocalMediaViewModel) {
    internal suspend fun fetchLocalImageByArtist() {
        val useCase = owner.imageUseCase
        val flow: Flow<Result<List<LocalImage>>> = useCase.combineDocument(owner.sourceId)
        flow.collect(LocalImageCollector(owner))
    }

    class LocalImageCollector(private val owner: LocalMediaViewModel) :
        FlowCollector<Result<List<LocalImage>>> {
        override suspend fun emit(value: Result<List<LocalImage>>) {
            owner.imagePage.value = when (value) {
                is Result.Success -> {
                    // Example: with 25 images, the pair holds the first 10 in comparator order and
                    // 25.
                    value.data
                        .sortedWith(LocalImageComparator())
                        .take(10) to value.data.size
                }

                is Result.Error -> listOf<LocalImage>() to 0
            }

        }
    }
}
