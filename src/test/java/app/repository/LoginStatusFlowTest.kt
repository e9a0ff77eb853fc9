/*
 * Checks how rows in the login table turn into login status. ObservableLoginAuthFlow maps the
 * DAO's observed rows into a Result of LoginAuthStatus, ObservableLoginFlow and the per-service
 * flows derive booleans from it, and LoginMailAddressFlow derives the mail address. Each test
 * writes its rows first and then takes only the first emission, so the assertions see the table as
 * written. The second test fills the table from a server login answer through RightsMapper.
 */
package app.repository

import app.mapper.RightsMapper
import jp.zenraren.android.player.data.db.entity.LoginEntity
import jp.zenraren.android.player.data.api.response.LoginResponse
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.model.LoginAuthStatus
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginStatusFlowTest {
    /**
     * JUnit makes a new instance for each test method, so each test opens its own database here,
     * and closeDatabase closes it.
     */
    private val db: AppDatabase = DbTestSupport.open()

    @After
    fun closeDatabase() = DbTestSupport.close(db)

    private fun session(serviceId: Long, login: Long) =
        LoginEntity(serviceId, "key-$serviceId", login, "account-$serviceId", "user@example.jp", 0L)

    @Test
    fun onlyAStoredSessionWithLoginOneCountsAsLoggedIn() = runBlocking {
        // Recochoku (1) is logged in, the music store (4) row says 2, Murket (2) has no row.
        DbTestSupport.io { db.loginDao().insertAll(arrayListOf(session(1L, 1L), session(4L, 2L))) }
        // A cold flow that rebuilds the chain on each collection, so each of the two first() calls
        // below starts its own observation of the table.
        val status = flow { ObservableLoginFlow(ObservableLoginAuthFlow(db.loginDao().observeAll())).collect(this) }

        val recochoku = (ObservableLoginAuthFlow(db.loginDao().observeAll()).first() as Result.Success<LoginAuthStatus>).data.recochoku
        assertEquals(true, recochoku.isLogin)
        assertEquals("user@example.jp", LoginMailAddressFlow(ObservableLoginAuthFlow(db.loginDao().observeAll())).first())
        // Service 4's row has login 2, and only 1 counts as logged in, so this is false.
        assertEquals(false, MusicStoreLoginFlow(status).first())
        // A service with no row at all also yields false, not an error.
        assertEquals(false, MurketLoginFlow(status).first())
    }

    @Test
    fun theServersLoginAnswerIsStoredAsOneSessionPerService() = runBlocking {
        val answer = LoginResponse.LoginAuthResponse(
            recochokuAuth = LoginResponse.Recochoku(sessionKey = "reco-key", login = 1L, crid = "crid-7", mailAddress = "user@example.jp"),
            murketAuth = LoginResponse.Murket(login = null),
        )
        // RightsMapper splits the answer into one row per service before the insert.
        DbTestSupport.io { db.loginDao().insertAll(RightsMapper.toServiceSessionList(answer)) }

        val status = (ObservableLoginAuthFlow(db.loginDao().observeAll()).first() as Result.Success<LoginAuthStatus>).data
        assertEquals(listOf("reco-key", "crid-7", "user@example.jp"), status.recochoku.run { listOf(sessionKey, crid, mailAddress) })
        assertEquals(true, status.recochoku.isLogin)
        // A null login in the answer's second part maps to not logged in.
        assertEquals(false, status.murket.isLogin)
    }
}
