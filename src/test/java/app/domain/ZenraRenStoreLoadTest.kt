/*
 * Drives ZenraRenUseCase against ApiServerFixture and the test database. setUp wires a login
 * repository, a rights repository and a settings proxy into the use case. Each test then signs in
 * or not, loads an album detail through loadPlaybackSource or the store list through getAlbums,
 * and checks what comes back. Signing in must come before a load for the detail to hold tracks.
 * Redeeming a code with authenticate changes what a later load returns.
 */
package app.domain

import app.preferences.FrontEnv
import app.preferences.SoundQuality
import app.repository.PreferenceStorage
import app.repository.ZenraRenRightsRepositoryImpl
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.api.client.ZenraRenRightsRemoteDataSource
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.State
import jp.zenraren.android.player.model.ZenraRenAlbumDetailImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * The ZenraRen store's list (ZenraRenUseCase.getAlbums) and album detail (loadPlaybackSource over
 * AlbumDetailFetchLambda) from the API server stand-in: the user's rights, the detail's tracks grouped by disc.
 */
@RunWith(RobolectricTestRunner::class)
class ZenraRenStoreLoadTest {
    private lateinit var db: AppDatabase
    private lateinit var api: ApiServerFixture
    private lateinit var useCase: ZenraRenUseCase
    private lateinit var login: LoginRepositoryImpl

    @Before
    fun setUp() {
        db = DbTestSupport.open()
        api = ApiServerFixture()
        // PreferenceStorage is answered by a reflection proxy that knows only two getters. Any
        // other call throws UnsupportedOperationException with the method's name, including
        // toString, equals or hashCode, which a proxy also routes through this handler.
        val settings = Proxy.newProxyInstance(
            PreferenceStorage::class.java.classLoader, arrayOf(PreferenceStorage::class.java)
        ) { _, method, _ ->
            when (method.name) {
                "getStoredQualityLevel" -> Result.Success(SoundQuality.QUALITY_HIGH)
                "getFrontEnvironment" -> FrontEnv.DEVELOP
                else -> throw UnsupportedOperationException(method.name)
            }
        } as PreferenceStorage
        login = LoginRepositoryImpl(db.loginDao(), LoginRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO)
        val rights = ZenraRenRightsRepositoryImpl(
            ZenraRenRightsRemoteDataSource(api.service(), Dispatchers.IO), db.musicInsertDao(), Dispatchers.IO
        )
        useCase = ZenraRenUseCase(login, rights, settings)
    }

    @After
    fun tearDown() {
        api.stop()
        DbTestSupport.close(db)
    }

    private fun load(albumId: Long, rightsNumber: String): List<State<ZenraRenAlbumDetailImpl>> = runBlocking {
        // toList returns only when the flow completes, so each call gives every state emitted for
        // the single trigger event from flowOf.
        useCase.loadPlaybackSource(albumId, rightsNumber, flowOf(Event(Unit))).toList()
    }

    private fun signIn() = runBlocking { login.updateAuthStatus() }

    /**
     * Pairs each disc number with the titles of its contents; every content is cast to Music, so
     * any other kind fails with a ClassCastException.
     */
    private fun titles(detail: ZenraRenAlbumDetailImpl) =
        detail.mixedContentsListGroupByDiscNo.map { (disc, contents) -> disc to contents.map { (it as Music).title } }

    @Test
    fun theAlbumShowsTheTracksTheRightsGiveAndARedeemedCodeAddsItsTrack() {
        signIn()
        val first = load(1004, "ZR-100401")

        // A signed-in load emits Loading first and the detail second.
        assertEquals(State.Loading, first[0])
        val detail = (first[1] as State.Success).data
        assertEquals("Field Notes", detail.album.albumTitle)
        assertEquals(listOf(1 to listOf("Morning")), titles(detail))

        // Redeeming the code is expected to add a second track to the same album and rights
        // number, seen on a fresh load.
        assertTrue(runBlocking { useCase.authenticate("ZRCODE100403") } is Result.Success)
        val after = (load(1004, "ZR-100401")[1] as State.Success).data

        assertEquals(listOf(1 to listOf("Morning", "Evening")), titles(after))
    }

    @Test
    fun rightsTheUserDoesNotHoldEndInTheServersError() {
        signIn()
        val states = load(1004, "ZR-999999")

        // Exactly two states: Loading, then an Error, whose text becomes the assertion message.
        assertEquals(2, states.size)
        assertEquals(State.Loading, states[0])
        assertTrue("${states[1]}", states[1] is State.Error)
    }

    @Test
    fun signedOutTheDetailIsEmpty() {
        // Without signIn no Loading is emitted; the only state is a Success holding
        // ZenraRenAlbumDetailImpl.EMPTY.
        assertEquals(listOf(State.Success(ZenraRenAlbumDetailImpl.EMPTY)), load(1004, "ZR-100401"))
    }

    @Test
    fun theStoreListHoldsARowPerRightNewestFirst() {
        // No signIn here; authenticate alone is asserted to succeed before getAlbums.
        assertTrue(runBlocking { useCase.authenticate("ZRCODE100402") } is Result.Success)

        val albums = (runBlocking { useCase.getAlbums() } as Result.Success).data

        assertEquals(listOf("ZR-100402", "ZR-100401"), albums.map { it.rightsNum })
        assertEquals(listOf("Field Notes", "Field Notes"), albums.map { it.albumTitle })
    }
}
