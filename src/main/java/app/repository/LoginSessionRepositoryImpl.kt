/*
 * Routes all three login entry points through one server call and saves the returned session only
 * on success, on the injected dispatcher. The VTKT itself is read and written straight through app
 * settings, with no server contact.
 */
package app.repository

import app.history.dao.LoginDao
import app.preferences.AppSettings
import jp.zenraren.android.player.data.api.client.LoginMusicStoreRemoteDataSource
import jp.zenraren.android.player.data.api.response.LoginResponse
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * VTKT は設定に、ミュージックストアのセッション (サービスID 4) は login 表に置く。
 */
class LoginSessionRepositoryImpl(
    private val preferenceStorage: AppSettings,
    val musicStoreDataSource: LoginDao,
    private val apiRepository: LoginMusicStoreRemoteDataSource,
    private val dispatcher: CoroutineDispatcher
) : LoginSessionRepository {

    /**
     * Re-read from settings on each access; nothing is cached here.
     */
    override val vtkt: String?
        get() = preferenceStorage.vtktForMusicStore

    override fun savedVtkt(): String? = vtkt

    /**
     * Stores the value only; it is not checked against the server.
     */
    override fun saveVtkt(vtkt: String) {
        preferenceStorage.vtktForMusicStore = vtkt
    }

    /**
     * checkVtkt, loginWithVtkt and loginByMagi behave the same, since each forwards its string to
     * loginMusicStoreByMagi.
     */
    override suspend fun checkVtkt(vtkt: String) = loginMusicStoreByMagi(vtkt)

    override suspend fun loginWithVtkt(vtkt: String) = loginMusicStoreByMagi(vtkt)

    override suspend fun loginByMagi(magiToken: String) = loginMusicStoreByMagi(magiToken)

    /**
     * サーバーが受けたときだけセッションを保存する。断られたときは保存済みのものに触れない。
     */
    suspend fun loginMusicStoreByMagi(vtkt: String): Result<LoginResponse.MusicStore> {
        // The server call runs on the caller's context; only the save below is moved to the
        // dispatcher.
        val result = apiRepository.loginMusicStoreByMagi(vtkt)
        if (result is Result.Success) {
            withContext(dispatcher) { SaveLoginMusicStore(this@LoginSessionRepositoryImpl, result.data)() }
        }
        return result
    }

    override suspend fun deleteSessionKey() = withContext(dispatcher) { DeleteSessionKey(this@LoginSessionRepositoryImpl)() }
}
