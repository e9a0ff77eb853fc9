package app.repository

import jp.zenraren.android.player.data.db.entity.LoginEntity
import jp.zenraren.android.player.model.LoginAuthStatus
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow

/**
 * Login state of the stores: the rows of the login table and the API's login/status.
 * Service ids: 1 Recochoku, 2 Murket, 3 dMusic, 4 Music Store.
 */
interface LoginRepository {
    suspend fun observableRecochokuLogin(): Flow<Boolean>
    suspend fun isMusicStoreLogin(): Flow<Boolean>
    suspend fun isMurketLogin(): Flow<Boolean>
    suspend fun isDMusicLogin(): Flow<Boolean>
    /** True while at least one stored session is logged in. */
    suspend fun isLogin(): Flow<Boolean>
    fun getLoginEntity(): LoginEntity?
    fun getMusicStoreLoginEntity(): LoginEntity?
    suspend fun updateAuthStatus(): Result<LoginAuthStatus>
    suspend fun logoutAtMusicStore(): Result<Unit>
    suspend fun loginAtRecochoku(mailAddress: String): Result<Unit>
    suspend fun getEncryptId(id: String): String
    suspend fun logoutAtRecochoku(): Result<Unit>
    suspend fun getLoginByServiceId(serviceId: Long): Result<LoginEntity>
    suspend fun isLoginByServiceId(serviceId: Long): Result<Boolean>
}
