/*
 * Renders one row of a lazy list of sleep-timer choices. invoke(scope, index) looks up
 * items[index] and draws a full-width, tappable box. Its click handler is an OffTimerSetterLambda
 * bound to the fragment and that choice. The list's item count must come from this same array.
 */
package app.ui.callbacks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.preferences.SleepTimerMinutes
import jp.zenraren.android.player.ui.fragment.OffTimerFragment
import jp.zenraren.android.player.ui.fragment.OffTimerSetterLambda

class OffTimerItemContent(
    private val items: Array<out SleepTimerMinutes>,
    private val fragment: OffTimerFragment,
) {
    /** [index] 番目の項目を、タップで [fragment] に渡す 1 行として表示する。 */
    @Composable
    fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
    ): Unit {
        // An index outside items throws, so the list must hold exactly items.size entries.
        val item = items[index];
        // Padding is applied before clickable, so the 16 dp side margins lie outside the touch
        // area. heightIn keeps each row at least 56 dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .heightIn(min = 56.dp)
                .clickable(onClick = OffTimerSetterLambda(fragment, item)),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The label is the choice's toString().
            Text(
                text = item.toString(),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onSurface,
            );
        }
    }
}
