/*
 * Wraps each login-related call on LoginAuthService in safeApiCall and hands the caller back the
 * same Result it got. Every method follows one shape: make the service call, then branch on the
 * Result. On an error whose exception is an HttpResponseException, it appends a label naming the
 * operation. On success, it logs the data at debug level. postLogout also ends the local Facebook
 * session once the server call succeeds.
 */
package jp.zenraren.android.player.data.api.client

import com.facebook.AccessToken
import com.facebook.login.LoginManager
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher
import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.request.RecochokuRequest
import jp.zenraren.android.player.data.api.response.LoginResponse
import jp.zenraren.android.player.data.api.response.RecochokuResponse
import jp.zenraren.android.player.data.api.service.LoginAuthService
import jp.zenraren.android.player.model.Result

/**
 * The dispatcher is not kept here; it is passed straight to AbstractFrontClient.
 */
class LoginRemoteDataSource(
    private val service: LoginAuthService,
    dispatcher: CoroutineDispatcher
) : AbstractFrontClient(dispatcher) {

    suspend fun getLoginAuth(authCallbackUrl: String): Result<LoginResponse.LoginAuthResponse> {
        val result = safeApiCall { service.getLoginAuth(authCallbackUrl) }
        // The when covers only Error and Success. An error whose exception is not an
        // HttpResponseException passes through with no label added.
        when (result) {
            is Result.Error -> {
                val e = result.exception
                if (e is HttpResponseException) {
                    e.addMessage("Error getting getLoginAuth data")
                }
            }
            is Result.Success -> {
                // %s formats the response with its toString, so the debug log shows the whole
                // response data.
                Timber.d("Success to getLoginAuth.%s", result.data)
            }
        }

        return result
    }

    suspend fun getAuthStatus(): Result<LoginResponse.LoginAuthResponse> {
        val result = safeApiCall { service.getAuthStatus() }
        when (result) {
            is Result.Error -> {
                val e = result.exception
                if (e is HttpResponseException) {
                    e.addMessage("Error getting getAuthStatus data")
                }
            }
            is Result.Success -> {
                Timber.d("Success to getAuthStatus.%s", result.data)
            }
        }

        return result
    }

    suspend fun getEncryptId(id: String): Result<RecochokuResponse.EncryptIdResponse> {
        // The raw id is wrapped in an EncryptIdRequest, which is sent to the service in place of
        // the bare string.
        val request = RecochokuRequest.EncryptIdRequest(id)
        val result = safeApiCall { service.getEncryptId(request) }
        when (result) {
            is Result.Error -> {
                val e = result.exception
                if (e is HttpResponseException) {
                    e.addMessage("Error getting getEncryptId data")
                }
            }
            is Result.Success -> {
                Timber.d("Success to getEncryptId.%s", result.data)
            }
        }

        return result
    }

    suspend fun postLogout(): Result<LoginResponse.LoginAuthResponse> {
        val result = safeApiCall { service.postLogout() }
        when (result) {
            is Result.Error -> {
                val e = result.exception
                if (e is HttpResponseException) {
                    e.addMessage("Error getting postLogout data")
                }
            }
            is Result.Success -> {
                Timber.d("Success to postLogout.%s", result.data)
                // Clear the locally held login state when a token is still present
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut()
                }
            }
        }

        // The result is returned unchanged, apart from the label that may have been added to the
        // error.
        return result
    }
}
