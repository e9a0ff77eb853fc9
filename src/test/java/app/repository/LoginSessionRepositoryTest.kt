/*
 * Drives LoginSessionRepositoryImpl over the test database's login DAO and a remote data source
 * built on ApiServerFixture, then reads the stored row for service id 4 to see what each call left
 * behind. setUp builds a fresh database, server and repository before every test, and tearDown
 * stops the server and closes the database, so no session row carries over from one test to the
 * next.
 */
package app.repository

import app.preferences.AppPreferences
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.SessionExpiredForAuApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.client.LoginMusicStoreRemoteDataSource
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginSessionRepositoryTest {
    /**
     * Sets the settings key and IV system properties before each test and clears them after it.
     */
    @get:Rule
    val settingsKey = SettingsKeyRule()

    private lateinit var db: AppDatabase
    private lateinit var api: ApiServerFixture
    private lateinit var repository: LoginSessionRepositoryImpl

    @Before
    fun setUp() {
        db = DbTestSupport.open()
        api = ApiServerFixture()
        repository = LoginSessionRepositoryImpl(
            AppPreferences(DbTestSupport.context()),
            db.loginDao(),
            LoginMusicStoreRemoteDataSource(api.service(), Dispatchers.IO),
            Dispatchers.IO,
        )
    }

    @After
    fun tearDown() {
        api.stop()
        DbTestSupport.close(db)
    }

    /**
     * Wraps the DAO lookup in DbTestSupport.io; null means there is no row for service 4.
     */
    private fun musicStoreSession() = DbTestSupport.io { db.loginDao().getByServiceId(4L) }

    @Test
    fun aVtktTheServerAcceptsStoresTheMusicStoreSession() = runBlocking {
        repository.saveVtkt("vtkt-from-au")

        // savedVtkt() must hand back the token just saved, hence the non-null assertion; checkVtkt
        // then sends it to the server and, on success, writes the session row.
        val result = repository.checkVtkt(repository.savedVtkt()!!)

        assertTrue("$result", result is Result.Success)
        val session = musicStoreSession()!!
        // The stored row must carry the same session key that the result reports, with login 1.
        assertEquals((result as Result.Success).data.sessionKey, session.sessionKey)
        assertEquals(1L, session.login)
    }

    @Test
    fun anExpiredVtktIsRefusedAndStoresNothing() = runBlocking {
        val result = repository.loginWithVtkt("")

        // If the call had succeeded, the cast fails the test with a ClassCastException; the
        // exception type is what marks the refusal as an expiry.
        assertTrue("$result", (result as Result.Error).exception is SessionExpiredForAuApiResponseExceptionImpl)
        assertNull(musicStoreSession())
    }

    @Test
    fun deletingTheSessionKeyLogsTheMusicStoreOut() = runBlocking {
        repository.loginByMagi("magi-token")
        repository.deleteSessionKey()

        assertNull(musicStoreSession())
    }
}
