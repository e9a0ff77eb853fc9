/*
 * Composable body for an image-list scaffold: it takes the scaffold's inner padding and chooses
 * content from the images state. An empty state shows the no-image placeholder, while a populated
 * state shows a grid whose items send clicks and long clicks to the two handlers. Any other state
 * draws nothing.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.viewmodel.ImagesState
import app.player.ui.GridListScreen
import jp.zenraren.android.player.ui.fragment.ImageClickHandler
import jp.zenraren.android.player.ui.fragment.ImageDetailNavigator

class ImageListScreenBody(
    private val uiState: ImagesState,
    private val gridState: LazyGridState,
    private val isSelectable: Boolean,
    private val clickHandler: ImageClickHandler,
    private val longClickHandler: ImageDetailNavigator
) {
    @Composable
    operator fun invoke(
        innerPadding: PaddingValues
    ) {
        // Both branches share this one padded modifier, so neither draws under the scaffold's
        // bars.
        val modifier = Modifier.padding(innerPadding)
        when (uiState) {
            // 画像がない
            is ImagesState.NoImages -> NoImageContent(modifier = modifier)
            // 画像がある
            is ImagesState.HasImages -> {
                GridListScreen(
                    contents = uiState.images,
                    gridState = gridState,
                    isSelectable = isSelectable,
                    modifier = modifier,
                    itemContent = ImageListItemContent(clickHandler, longClickHandler)
                )
            }
            else -> {}
        }
    }
}
