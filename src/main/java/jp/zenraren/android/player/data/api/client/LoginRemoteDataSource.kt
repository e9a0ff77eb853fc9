package jp.zenraren.android.player.data.api.client

import g6.D_2
import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.request.RecochokuRequest
import jp.zenraren.android.player.data.api.response.LoginResponse
import jp.zenraren.android.player.data.api.response.RecochokuResponse
import jp.zenraren.android.player.data.api.service.LoginAuthService
import jp.zenraren.android.player.model.Result

/**
 * Wraps LoginAuthService calls; each method logs on success, adds context to HTTP errors, and
 * returns the same Result it received.
 */
class LoginRemoteDataSource(
    private val service: LoginAuthService,
    dispatcher: D_2
) : AbstractFrontClient(dispatcher) {

    suspend fun getLoginAuth(authCallbackUrl: String): Result<LoginResponse.LoginAuthResponse> {
        val result = safeApiCall { service.getLoginAuth(authCallbackUrl) }
        when (result) {
            is Result.Error -> {
                // Only HTTP failures get a context message; any other exception is passed back
                // unchanged.
                val e = result.exception
                if (e is HttpResponseException) {
                    e.addMessage("Error getting getLoginAuth data")
                }
            }
            is Result.Success -> {
                P6.a_2.b(I0.e_2.c(result.data, "Success to getLoginAuth."))
            }
        }

        // Both outcomes are returned as received; the branches above only log or annotate.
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
                P6.a_2.b(I0.e_2.c(result.data, "Success to getAuthStatus."))
            }
        }

        return result
    }

    suspend fun getEncryptId(id: String): Result<RecochokuResponse.EncryptIdResponse> {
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
                P6.a_2.b(I0.e_2.c(result.data, "Success to getEncryptId."))
            }
        }

        return result
    }

    /**
     * Local login state is reset only after the server accepts the logout; on an error the held
     * state is left untouched.
     */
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
                P6.a_2.b(I0.e_2.c(result.data, "Success to postLogout."))
                // Clear the locally held login state when a token is still present
                if (s0.a_2.b_2.b() != null) {
                    val loginManager = P0.A_2.f_2.a()
                    s0.g_2.f.a().c(null, true)
                    s0.i_2.b_2.a(null)
                    s0.A_2.d.a().a(null, true)
                    val editor = loginManager.c.edit()
                    // This flag is turned off together with the resets above; apply() writes
                    // asynchronously, so the stored value can lag this call.
                    editor.putBoolean("express_login_allowed", false)
                    editor.apply()
                }
            }
        }

        return result
    }
}
