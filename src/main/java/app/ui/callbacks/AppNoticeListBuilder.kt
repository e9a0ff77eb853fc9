/*
 * Builds the rows of a lazy list of app notices. Each notice becomes one row drawn by
 * AppNoticeListFragment.AppNoticeListItem, with its own click action bound to that notice. One
 * more item, built from the expanded state, is added after them.
 */
package app.ui.callbacks

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import jp.zenraren.android.player.model.AppNotice
import jp.zenraren.android.player.ui.fragment.AppNoticeListFragment

class AppNoticeListBuilder(
    private val notices: List<AppNotice>,
    private val fragment: AppNoticeListFragment,
    private val expandedState: State<Boolean>
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        with(listScope) {
            items(notices) { notice ->
                AppNoticeListFragment.AppNoticeListItem(
                    fragment = fragment,
                    title = notice.title,
                    startDateTime = notice.startDatetime,
                    isNew = notice.isNew,
                    onClick = AppNoticeClickAction(fragment, notice),
                )
            }
            // This is added after the loop, so it always sits below every notice row, even when
            // there are no notices.
            item(
                content = CreatePakArtUseCase(expandedState)
            )
        }
    }
}
