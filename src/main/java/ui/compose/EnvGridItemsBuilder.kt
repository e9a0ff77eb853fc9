/*
 * Shows each list element as a square, center-cropped image cell in a lazy grid, loaded through
 * Coil with the given context. An instance is passed where a LazyGridScope lambda is expected, and
 * invoke adds one item per element.
 */
package ui.compose

import android.content.Context
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.zenraren.android.player.R

class EnvGridItemsBuilder(private val list: ArrayList<Any?>, private val context: Context) :
    Function1<LazyGridScope, Unit> {
    override fun invoke(lazyGridScope: LazyGridScope) {
        with(lazyGridScope) {
            // No key is passed, so cells are identified by position; the content type comes from
            // NullKeyFunction, which returns null for every element, so all cells share one type.
            items(list.size, null, null, { index -> NullKeyFunction(list[index]) }) { index ->
                val model = list[index]
                // The element is handed to Coil as-is, and the same loading drawable is shown both
                // while loading and on failure.
                AsyncImage(model=ImageRequest.Builder(context).data(model).build(), contentDescription = null, modifier = Modifier.padding(0.dp).aspectRatio(1f),
                    placeholder = painterResource(R.drawable.ic_loading), error = painterResource(R.drawable.ic_loading), contentScale = ContentScale.Crop)
            }
        }
    }

}
