/*
 * Wraps one stored LocalImage so that each call of this no-argument function passes that image to
 * the ImageDetailNavigator.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.ui.fragment.ImageDetailNavigator

internal class LocalImageLongClickAction(val callback: ImageDetailNavigator, val image: LocalImage) :
    Function0<Unit> {
    override fun invoke() {
        callback(image)
    }
}
