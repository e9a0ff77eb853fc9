package app.repository

import app.preferences.AppPreferences
import app.sortkey.CryptoUtil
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.SecureRandom

@RunWith(RobolectricTestRunner::class)
class LoginSessionRepositoryTest {
    private lateinit var db: AppDatabase
    private lateinit var api: ApiServerFixture
    private lateinit var repository: LoginSessionRepositoryImpl
    private val cryptoSettings = listOf(CryptoUtil.KEY_SETTING, CryptoUtil.IV_SETTING)

    @Before
    fun setUp() {
        // The VTKT is kept encrypted: this machine's key and IV, drawn fresh for the test.
        for (setting in cryptoSettings) {
            System.setProperty(setting, ByteArray(16).also(SecureRandom()::nextBytes).joinToString("") { "%02x".format(it) })
        }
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
        cryptoSettings.forEach(System::clearProperty)
    }

    private fun musicStoreSession() = DbTestSupport.io { db.loginDao().getByServiceId(4L) }

    @Test
    fun aVtktTheServerAcceptsStoresTheMusicStoreSession() = runBlocking {
        repository.saveVtkt("vtkt-from-au")

        val result = repository.checkVtkt(repository.savedVtkt()!!)

        assertTrue("$result", result is Result.Success)
        val session = musicStoreSession()!!
        assertEquals((result as Result.Success).data.sessionKey, session.sessionKey)
        assertEquals(1L, session.login)
    }

    @Test
    fun anExpiredVtktIsRefusedAndStoresNothing() = runBlocking {
        val result = repository.loginWithVtkt("")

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
