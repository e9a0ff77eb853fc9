package pakList

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.RightsPakProduct

/**
 * passes all five stored values to pakContentsList in the same
 * order, and onClick gets the tapped product.
 */
class PakPagingListRecompose(
    private val modifier: Modifier,
    private val paddingValues: PaddingValues,
    private val items: androidx.paging.compose.LazyPagingItems<RightsPakProduct>,
    private val showFooter: Boolean,
    private val onClick: (RightsPakProduct) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PakContentsList(modifier, paddingValues, items, showFooter, onClick)
    }
}
