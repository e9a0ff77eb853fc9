/*
 * Merges images from local album entities and pak image views into one list and emits it as
 * Result.Success.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import app.mapper.toLocalImageList
import app.mapper.toLocalPakImage
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

class ImageObservableLocalByArtistName() {
    suspend operator fun invoke(
        flow: FlowCollector<Result<List<Any>>>,
        value: List<LocalAlbumEntity>,
        pakViews: List<ForwardLockImageWithPakView>,
        isCollecting: Boolean
    ) {

        val localImages = value.toLocalImageList()


        // Views whose conversion returns null are dropped, so this list can be shorter than
        // pakViews.
        val pakImages = pakViews.mapNotNull {
            it.toLocalPakImage()
        }


        // Local album images come first, then pak images, each in its source order.
        val images = mutableListOf<Any>()
        images.addAll(localImages)
        images.addAll(pakImages)

        // Nothing is emitted when not collecting; empty inputs still emit an empty Success list.
        if (isCollecting) {
            val success = Result.Success(images)
            flow.emit(success)
        }
    }
}
