/*
 * Chooses between a navigation event and a dialog request on the splash view model. Navigation is
 * posted when the task key equals "product" or the front environment is not BuildChannel.NONE, and
 * otherwise a dialog request is posted.
 */
package app.viewmodel

import android.text.TextUtils
import app.preferences.BuildChannel
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.viewmodel.SplashViewModel

class SplashBeforeTaskHandler(private val model: SplashViewModel) {
    fun execute() {
        val taskKey = "product"
        if (TextUtils.equals(taskKey, "product")) {
            model.navigationEventsLive.setValue(Event(Unit))
        } else if (model.settingsUseCase.settingsRepository.getFrontEnvironment() != BuildChannel.NONE) {
            model.navigationEventsLive.setValue(Event(Unit))
        } else {
            model.dialogRequests.setValue(Event(Unit))
        }
    }
}
