/*
 * Runs a two-step challenge exchange for one tag: it fetches a nonce for the serial code and uid,
 * then authenticates with all three values. Empty input or any non-success result ends the run,
 * and errors go to the view model's shared handler. On success it signals the completion flow,
 * then logs an analytics event with the product's details.
 */
package pakList

import timber.log.Timber
import analytics.AnalyticsEvent
import analytics.EventParam
import jp.zenraren.android.player.model.PakAuthInfo
import jp.zenraren.android.player.model.Result

class AuthenticateSerialCodeAction(
    private val authInfo: PakAuthInfo,
    private val viewModel: PakListScreenViewModel
) {
    suspend fun run() {
        val deviceId = authInfo.serialCode
        val uId = authInfo.uid

        Timber.d("Serial Code: $deviceId")
        Timber.d("Uid: $uId")

        // If either value is empty, the run ends before any use case call, so nothing is fetched
        // or reported.
        if (deviceId.isEmpty()) return
        if (uId.isEmpty()) return

        val challengeResponse = viewModel.pakUseCase.fetchChallengeNonce(deviceId, uId)

        val nonce: String = when (challengeResponse) {
            is Result.Success -> {
                challengeResponse.value
            }

            is Result.Error -> {
                viewModel.apiErrorHandler.handleException(challengeResponse.exception)
                return
            }

            else -> return
        }

        val authResponse = viewModel.pakUseCase.authenticate(deviceId, uId, nonce)

        when (authResponse) {
            is Result.Success -> {
                // Completion is emitted before analytics is logged; with no active collector this
                // emission is simply dropped.
                viewModel._authCompletions.emit(Unit)

                val pakProduct = authResponse.value.pakProduct
                viewModel.firebaseAnalyticsHelper.logFiveParamEvent(
                    AnalyticsEvent.PAK_AUTH_COMPLETE,
                    EventParam.PAK_NAME, pakProduct?.pakName.orEmpty(),
                    EventParam.PAK_ID, pakProduct?.pakId.toString(),
                    EventParam.IS_NEW_AUTH, authResponse.value.isNewAuth,
                    EventParam.PAK_ARTIST_NAME, pakProduct?.pakArtistName.orEmpty(),
                    EventParam.PAK_ARTIST_ID, pakProduct?.pakArtistId.toString()
                )
            }

            is Result.Error -> viewModel.apiErrorHandler.handleException(authResponse.exception)
        }
    }
}
