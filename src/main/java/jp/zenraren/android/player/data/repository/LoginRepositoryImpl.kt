/*
 * Keeps each service's login state by pairing a local session table with a remote auth service.
 * Reads start from localDataSource.observeAll, keep only rows whose login flag is 1, and become
 * per-service Boolean flows that drop repeated values. Writes call the remote source, map a
 * successful response with RightsMapper and insert it locally, so every observer picks up the
 * change through the table. DAO and remote work runs on the injected dispatcher, except in
 * getEncryptId and the two non-suspending entity getters.
 */
package jp.zenraren.android.player.data.repository

import android.text.TextUtils
import app.history.dao.LoginDao
import app.mapper.RightsMapper
import app.repository.LoginRepository
import app.repository.MurketLoginFlow
import app.repository.ObservableLoginAuthFlow
import app.repository.ObservableLoginFlow
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.model.LoginAuth
import jp.zenraren.android.player.model.LoginAuthStatus
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class LoginRepositoryImpl(private val localDataSource: LoginDao,
                          private val remoteDataSource: LoginRemoteDataSource,
                          private val dispatcher: CoroutineDispatcher) : LoginRepository {

    /**
     * Emits only when LoginStatusEquality sees a change in the Recochoku login flag or crid, so
     * changes to other services send nothing. A null status maps to false.
     */
    override suspend fun observableRecochokuLogin(): Flow<Boolean> {
        return getLoginStatusFlow()
                .distinctUntilChanged(LoginStatusEquality)
                .map { status -> status?.recochoku?.isLogin ?: false }
    }

    override suspend fun isMusicStoreLogin(): Flow<Boolean> {
        return getLoginStatusFlow()
                .distinctUntilChanged { old, new ->
                    old != null && new != null && old.musicStore.isLogin == new.musicStore.isLogin
                }
                .map { status -> status?.musicStore?.isLogin ?: false }
    }

    override suspend fun isMurketLogin(): Flow<Boolean> = MurketLoginFlow(getLoginStatusFlow())

    override suspend fun isDMusicLogin(): Flow<Boolean> {
        return getLoginStatusFlow()
                .distinctUntilChanged { old, new ->
                    old != null && new != null && old.dMusic.isLogin == new.dMusic.isLogin
                }
                .map { status -> status?.dMusic?.isLogin ?: false }
    }

    /**
     * Two statuses match only when both are non-null and agree on the Recochoku login flag and
     * crid. TextUtils.equals also treats two null crids as equal.
     */
    object LoginStatusEquality : Function2<LoginAuthStatus?, LoginAuthStatus?, Boolean> {
        override fun invoke(t: LoginAuthStatus?, u: LoginAuthStatus?): Boolean {
            if (t == null || u == null) return false

            return t.recochoku.isLogin == u.recochoku.isLogin
                    && TextUtils.equals(t.recochoku.crid, u.recochoku.crid)
        }
    }

    // Builds the login state of every service from the locally stored sessions
    suspend fun getLoginStatusFlow(): Flow<LoginAuthStatus?> {
        // A failed table read is replaced by one empty list, and the flow then completes. flowOn
        // moves the DAO query and the filtering onto the dispatcher.
        val sessions = localDataSource.observeAll()
                .map { entities -> entities.filter { it.login == 1L } }
                .catch { emit(emptyList()) }
                .flowOn(dispatcher)
        // The wrapper chain is built inside the flow builder, so each collector gets its own
        // instance, and its values go straight to that collector.
        return flow { ObservableLoginFlow(ObservableLoginAuthFlow(sessions)).collect(this) }
    }

    override suspend fun isLogin(): Flow<Boolean> {
        val sessions = localDataSource.observeAll()
                .map { entities -> entities.filter { it.login == 1L } }
                .catch { emit(emptyList()) }
                .flowOn(dispatcher)
        // True when any service has a logged-in row, whatever that service is.
        return sessions.map { entities -> entities.isNotEmpty() }
    }

    /**
     * Service id 1 is also the row that logoutAtRecochoku deletes when the remote logout fails.
     */
    override fun getLoginEntity() = localDataSource.getByServiceId(1L)

    override fun getMusicStoreLoginEntity() = localDataSource.getByServiceId(4L)

    override suspend fun updateAuthStatus(): Result<LoginAuthStatus> {

        return when (val result = withContext(dispatcher) { remoteDataSource.getAuthStatus() }) {
            is Result.Success -> {
                // The response is saved before the return value is built, so table observers see
                // the new sessions as well as the caller.
                withContext(dispatcher) { localDataSource.insertAll(RightsMapper.toServiceSessionList(result.value)) }
                val loginAuthResponse = result.value
                // A missing auth block gives empty strings and a false login flag, because a null
                // login compared with 1L is false.
                val recochoku = LoginAuth.Recochoku(
                        loginAuthResponse.recochokuAuth?.sessionKey ?: "",
                        loginAuthResponse.recochokuAuth?.crid ?: "",
                        loginAuthResponse.recochokuAuth?.mailAddress ?: "",
                        loginAuthResponse.recochokuAuth?.login == 1L)
                val murket = LoginAuth.Murket(loginAuthResponse.murketAuth?.login == 1L)
                val dMusic = LoginAuth.DMusic(
                        loginAuthResponse.dMusicAuth?.sessionKey ?: "",
                        loginAuthResponse.dMusicAuth?.acctId ?: "",
                        loginAuthResponse.dMusicAuth?.login == 1L)
                val musicStore = LoginAuth.MusicStore(
                        loginAuthResponse.musicStoreAuth?.sessionKey ?: "",
                        loginAuthResponse.musicStoreAuth?.aid ?: "",
                        loginAuthResponse.musicStoreAuth?.login == 1L)
                Result.Success(LoginAuthStatus(recochoku, murket, dMusic, musicStore))
            }

            is Result.Error -> result
        }
    }

    override suspend fun logoutAtMusicStore(): Result<Unit> {
        // This only deletes the local row and makes no remote call, so it always returns Success.
        withContext(dispatcher) { localDataSource.deleteByServiceId(4L) }
        return Result.Success(Unit)
    }

    override suspend fun loginAtRecochoku(mailAddress: String): Result<Unit> {
        return when (val result = withContext(dispatcher) { remoteDataSource.getLoginAuth(mailAddress) }) {
            is Result.Success -> {
                // On Success the caller gets only Unit; the new login state reaches observers
                // through the inserted sessions.
                withContext(dispatcher) { localDataSource.insertAll(RightsMapper.toServiceSessionList(result.value)) }
                Result.Success(Unit)
            }

            is Result.Error -> result
        }
    }

    override suspend fun getEncryptId(id: String): String {
        // An Error returns the literal NOT_LOGIN in place of an id, so callers can tell it from a
        // real result only by that value.
        return when (val result = remoteDataSource.getEncryptId(id)) {
            is Result.Success -> result.value.id
            is Result.Error -> "NOT_LOGIN"
        }
    }

    override suspend fun logoutAtRecochoku(): Result<Unit> {
        return when (val result = withContext(dispatcher) { remoteDataSource.postLogout() }) {
            is Result.Success -> {
                withContext(dispatcher) { localDataSource.insertAll(RightsMapper.toServiceSessionList(result.value)) }
                Result.Success(Unit)
            }

            is Result.Error -> {
                // The local Recochoku row is deleted even when the remote logout fails, so
                // observers see a logout while the caller still gets the error.
                withContext(dispatcher) { localDataSource.deleteByServiceId(1L) }
                result
            }
        }
    }

    override suspend fun getLoginByServiceId(serviceId: Long) = withContext(dispatcher) {
        // When no row exists, this returns an Error holding an IllegalStateException with an empty
        // message.
        localDataSource.getByServiceId(serviceId)?.let { Result.Success(it) }
                ?: Result.Error(IllegalStateException(""))
    }

    override suspend fun isLoginByServiceId(serviceId: Long): Result<Boolean> {
        return withContext(dispatcher) {
            // A stored row that is logged out gives Success(false); Error comes only when no row
            // exists for that serviceId.
            localDataSource.getByServiceId(serviceId)?.let { Result.Success(it.login == 1L) }
                    ?: Result.Error(IllegalStateException("Recochoku not found"))
        }
    }

    companion object

}
