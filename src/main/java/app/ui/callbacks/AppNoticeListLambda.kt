/*
 * Serves as a Compose content lambda that draws the empty-notice state for the fragment. It
 * ignores the incoming `changed` value.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import jp.zenraren.android.player.ui.fragment.AppNoticeListFragment
import kotlin.jvm.functions.Function2

internal class AppNoticeListLambda(
    private val fragment: AppNoticeListFragment,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // As in the notice-list lambda, the lowest bit is set on the stored flags before they are
        // passed on.
        AppNoticeListFragment.NoAppNotices(fragment, composer, updateChangedFlags(changedFlags or 1))
    }
}
