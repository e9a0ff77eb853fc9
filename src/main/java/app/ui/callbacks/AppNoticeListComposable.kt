/*
 * Holds one notice row's arguments and acts as the Compose restart callback for that row. When
 * called, it redraws AppNoticeListItem with the stored values and the composer it is given.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import java.util.Date
import jp.zenraren.android.player.ui.fragment.AppNoticeListFragment

internal class AppNoticeListComposable(
    val fragment: AppNoticeListFragment,
    val title: String,
    val publishDate: Date,
    val important: Boolean,
    val state: AppNoticeDetailAction,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    // Restarts the item with the caller's changed flags
    override fun invoke(composer: Composer, p2: Int) {
        // The incoming p2 is not used. The stored flags are ORed with 1, which sets their low bit,
        // before they pass through updateChangedFlags.
        AppNoticeListFragment.AppNoticeListItem(
            fragment,
            title,
            publishDate,
            important,
            state,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
