package ui.compose

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.ProduceStateScope
import app.sortkey.BitmapLoader
import jp.zenraren.android.player.model.ContentsType

/**
 * Produces the thumbnail image state: the URL itself, or for VIDEO content the image loaded from it.
 */
class ThumbnailImageProducer(
    private val contentsType: ContentsType,
    private val context: Context,
    private val thumbnailUrl: String,
) : suspend (ProduceStateScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<Any?>) {
        // Non-video content keeps the raw URL string as state; only VIDEO swaps in the loaded
        // result.
        var result: Any? = thumbnailUrl
        if (contentsType == ContentsType.VIDEO) {
            val parsedUri = Uri.parse(thumbnailUrl)
            result = BitmapLoader.loadImage(context, parsedUri)
        }
        // The state is written once, after any load has finished.
        scope.value = result
    }
}
