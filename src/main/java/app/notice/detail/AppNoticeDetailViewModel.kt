/*
 * Holds the notice supplied when the view model is created through assisted injection. The notice
 * is exposed only as a read-only StateFlow, which keeps its initial value because nothing here
 * updates it.
 */
package app.notice.detail

import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import jp.zenraren.android.player.model.AppNotice

class AppNoticeDetailViewModel @AssistedInject constructor(
    @Assisted val appNotice: AppNotice,
) : ViewModel() {

    val noticeState: StateFlow<AppNotice> = MutableStateFlow(appNotice)

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(appNotice: AppNotice): AppNoticeDetailViewModel
    }

    companion object

}
