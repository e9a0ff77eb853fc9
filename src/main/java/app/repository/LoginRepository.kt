package app.repository

import jp.zenraren.android.player.model.LoginAuthStatus
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow

interface LoginRepository {
    suspend fun fetchToken(ccLibraryUserId: String): String
    suspend fun fetchLoginStatus(): Result<LoginAuthStatus>
    suspend fun requestPasswordReset(username: String): Result<Unit>
    suspend fun registerDevice()
    suspend fun updateDeviceId(deviceRowId: Long)
    suspend fun unregisterDevice()
    /**
     * A plain Boolean flow with no Result wrapping, unlike fetchLoginStatus.
     */
    suspend fun observeLoginState(): Flow<Boolean>
    suspend fun refreshSession(): Result<Unit>
    suspend fun sendVerification()
    suspend fun logoutLocal(): Result<Unit>
    suspend fun deleteDownload(documentId: Long)
    /**
     * Both return Any?, so callers get no typed value back.
     */
    fun clearSession(): Any?
    fun isLoggedIn(): Any?
}
