/*
 * Binds one image and its surrounding list to a no-argument click callback that passes both to the
 * given ImageClickHandler when invoked.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.ui.fragment.ImageClickHandler

class LocalImageClickAction(
    private val listener: ImageClickHandler,
    private val image: LocalImage,
    private val images: ArrayList<LocalImage>
) : Function0<Unit> {
    override fun invoke() {
        listener.invoke(image, images)
    }
}
