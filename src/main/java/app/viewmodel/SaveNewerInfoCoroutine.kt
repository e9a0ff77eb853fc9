/*
 * Only calls getNewNoticeAvailability on the use case and discards its result.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.SplashViewModel

internal suspend fun SplashViewModel.saveNewerInfoDatetime() {
    appNoticesUseCase.getNewNoticeAvailability()
}
