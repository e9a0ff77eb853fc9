/*
 * Reads the crid from crashlyticsUseCase and sets it as the Crashlytics user id, empty when null.
 */
package app.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.zenraren.android.player.ui.viewmodel.SplashViewModel

suspend fun SplashViewModel.setCridToCrashlytics()  {
    val cridString = crashlyticsUseCase.getCrid()
    FirebaseCrashlytics.getInstance().setUserId(cridString.orEmpty())
}
