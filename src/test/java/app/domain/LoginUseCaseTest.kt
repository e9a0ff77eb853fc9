/*
 * Runs LoginUseCase against an ApiServerFixture and a test database. The login repository and the
 * session repository share the login table, and each calls the fixture's service through its own
 * remote data source. The first test fetches the login status and checks what gets stored and what
 * the login checks then answer. The second logs out on the server and checks that the next status
 * fetch fails.
 */
package app.domain

import app.repository.LoginSessionRepositoryImpl
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.LoginMusicStoreRemoteDataSource
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import jp.zenraren.android.player.model.LoginAuthStatus
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class LoginUseCaseTest {
    private lateinit var db: AppDatabase
    private lateinit var api: ApiServerFixture
    private lateinit var repository: LoginRepositoryImpl
    private lateinit var loginUseCase: LoginUseCase

    @Before
    fun setUp() {
        db = DbTestSupport.open()
        api = ApiServerFixture()
        // The repository and the session repository use the same loginDao, so a status stored by
        // one is visible to the checks of the other.
        repository = LoginRepositoryImpl(db.loginDao(), LoginRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO)
        val session = LoginSessionRepositoryImpl(
            api.settings, db.loginDao(), LoginMusicStoreRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO
        )
        loginUseCase = LoginUseCase(repository, session)
    }

    @After
    fun tearDown() {
        api.stop()
        DbTestSupport.close(db)
    }

    @Test
    fun theServersLoginStatusIsStoredAndAnswersTheLoginChecks() = runBlocking {
        // On a fresh database, with no status fetched yet, the use case reports not logged in.
        assertFalse(loginUseCase.isLoggedIn())

        // The cast fails the test if the fetch returns anything but Success.
        val status = (loginUseCase.getLoginAuthStatus() as Result.Success<LoginAuthStatus>).data

        assertTrue(status.recochoku.isLogin)
        assertEquals("crid-0001", status.recochoku.crid)
        // The fetch stores a row for service id 1 with login set to 1.
        assertEquals(1L, DbTestSupport.io { db.loginDao().getByServiceId(1L) }!!.login)
        assertTrue(loginUseCase.isLoggedIn())
        // isMurketLogin also emits true after this one fetch.
        assertTrue(loginUseCase.loginRepository.isMurketLogin().first())
        // The crid of the stored Recochoku row goes to the server's encrypt_id.
        assertEquals(Base64.getEncoder().encodeToString("crid-0001".toByteArray()), CrashlyticsUseCase(repository).getCrid())
    }

    @Test
    fun aSignedOutAccountGetsTheServersErrorAndIsNoLongerLoggedIn() = runBlocking {
        // A first fetch stores the logged-in status before the logout.
        loginUseCase.getLoginAuthStatus()

        // The logout is sent to the server through the repository, bypassing the use case.
        assertTrue(repository.logoutAtRecochoku() is Result.Success)
        val result = loginUseCase.getLoginAuthStatus()

        // The assertion message shows the actual result if the fetch did not fail. After the
        // error, isLoggedIn is false, so the stored state no longer counts as logged in.
        assertTrue("$result", result is Result.Error)
        assertFalse(loginUseCase.isLoggedIn())
    }
}
