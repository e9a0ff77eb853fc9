/*
 * Serves as a Compose content lambda that draws the notice list for the given fragment and
 * notices. It ignores the incoming `changed` value and passes on its own stored flags.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import jp.zenraren.android.player.model.AppNotice
import jp.zenraren.android.player.ui.fragment.AppNoticeListFragment
import kotlin.jvm.functions.Function2

internal class AppNoticeListContent(
    private val fragment: AppNoticeListFragment,
    private val notices: List<AppNotice>,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The lowest bit is set on the stored flags before `updateChangedFlags`, whatever value
        // those flags held.
        AppNoticeListFragment.HasAppNoticeList(fragment, notices, composer, updateChangedFlags(changedFlags or 1))
    }
}
