package app.notice.detail

import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import flow.ops.s0_2
import flow.ops.t0_2
import jp.zenraren.android.player.model.AppNotice

class AppNoticeDetailViewModel @AssistedInject constructor(
    @Assisted val appNotice: AppNotice,
) : ViewModel() {

    /**
     * Set once from the assisted notice when the ViewModel is built.
     */
    val noticeState: s0_2<AppNotice> = t0_2.a(appNotice)

    /**
     * appNotice is supplied by the caller at creation. Other dependencies come from Dagger.
     */
    @app.notice.detail.AssistedFactory
    interface AssistedFactory {
        fun create(appNotice: AppNotice): AppNoticeDetailViewModel
    }

    companion object

}
