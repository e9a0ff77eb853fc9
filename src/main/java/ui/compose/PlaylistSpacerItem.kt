/*
 * Supplies a full-width blank gap of spacing_huge height as a lazy-list item, adding those sizes
 * to the modifier given at construction.
 */
package ui.compose

import jp.zenraren.android.player.R
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

class PlaylistSpacerItem(
    private val modifier: Modifier
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The caller's modifier comes first in the chain, so its settings apply before the width
        // and height set here.
        Spacer(
            modifier = modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.spacing_huge))
        )
    }
}
