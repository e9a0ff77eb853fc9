/*
 * Handles two callbacks chosen by mode. Mode 0 opens the in-app web screen for the given URL, with
 * canBack set to true. Appending the URL as a query parameter encodes it. Any other mode is a
 * graphics-layer block: it shifts the layer vertically by the DragDropState's dragged offset.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment
import ui.compose.DragDropState

class MurketStoreWebNavigator(
    private val target: Any,
    private val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val url = value as String
                (target as MurketStoreFragment).findNavController().navigate(
                    Uri.parse("zenraren://web").buildUpon()
                        .appendQueryParameter("url", url)
                        .appendQueryParameter("canBack", true.toString())
                        .build()
                )
            }

            else -> {
                val scope = value as GraphicsLayerScope
                scope.translationY = (target as DragDropState).getDraggedOffset()
            }
        }
    }
}
