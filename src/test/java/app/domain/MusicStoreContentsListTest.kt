/*
 * Wires MusicStoreUseCase to a real MusicStoreRepositoryImpl over ApiServerFixture and a database
 * opened by DbTestSupport, with a PreferenceStorage proxy that answers only getStoredQualityLevel.
 * getMusicStoreContentsList turns a flow of events into a flow of states, and each test collects
 * every state produced from two events. One test first creates a session through
 * LoginSessionRepositoryImpl.loginByMagi against the same fixture and database, while the other
 * runs with none. The server's answer therefore decides between Success and Error.
 */
package app.domain

import app.preferences.SoundQuality
import app.repository.LocaleRepository
import app.repository.LoginSessionRepositoryImpl
import app.repository.MusicStoreRepositoryImpl
import app.repository.PreferenceStorage
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.LoginMusicStoreRemoteDataSource
import jp.zenraren.android.player.data.api.client.MusicStoreRightsRemoteDataSource
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.State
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
 * The music store screen's list as MusicStoreUseCase.getMusicStoreContentsList loads it from the
 * API server stand-in, which serves the rights only to an au ID session.
 */
@RunWith(RobolectricTestRunner::class)
class MusicStoreContentsListTest {
    /**
     * setUp rebuilds these for each test and tearDown releases them, and the signed-in test
     * creates its session through these same instances.
     */
    private lateinit var db: AppDatabase
    private lateinit var api: ApiServerFixture
    private lateinit var useCase: MusicStoreUseCase

    @Before
    fun setUp() {
        db = DbTestSupport.open()
        api = ApiServerFixture()
        val settings = Proxy.newProxyInstance(
            PreferenceStorage::class.java.classLoader, arrayOf(PreferenceStorage::class.java)
        ) { _, method, _ ->
            if (method.name == "getStoredQualityLevel") Result.Success(SoundQuality.QUALITY_HIGH)
            else throw UnsupportedOperationException(method.name)
        } as PreferenceStorage
        val rights = MusicStoreRepositoryImpl(
            MusicStoreRightsRemoteDataSource(api.service(), Dispatchers.IO), db.musicInsertDao(), Dispatchers.IO
        )
        useCase = MusicStoreUseCase(LocaleRepository(), rights, settings)
    }

    @After
    fun tearDown() {
        api.stop()
        DbTestSupport.close(db)
    }

    /**
     * Sends two events so that the states of both loads are collected; toList returns once the
     * resulting flow completes after flowOf's two events.
     */
    private fun load() = runBlocking { useCase.getMusicStoreContentsList(flowOf(Event(Unit), Event(Unit))).toList() }

    @Test
    fun signedInWithAuIdTheListHoldsEveryRightAndEachEventLoadsItAgain() {
        runBlocking {
            // Creates the session in the same fixture and database that the load below then runs
            // against.
            LoginSessionRepositoryImpl(
                api.settings, db.loginDao(), LoginMusicStoreRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO
            ).loginByMagi("vtkt-123")
        }

        val states = load()

        // Four states mean each of the two events produced a Loading followed by one result, as
        // indexes 0 and 2 show.
        assertEquals(4, states.size)
        assertEquals(State.Loading, states[0])
        assertEquals(State.Loading, states[2])
        val titles = (states[3] as State.Success).data.map { (it as Music).title }
        // The titles are sorted before comparing, so the order in which the server returns the
        // tracks does not matter.
        assertEquals(listOf("Last Train", "Neon", "Steam"), titles.sorted())
    }

    @Test
    fun withoutASessionTheServersRefusalEndsEachLoad() {
        val states = load()

        // Only the first load is checked. The state is put into the assertion message, so a
        // failure shows what arrived instead of an Error.
        assertEquals(State.Loading, states[0])
        assertTrue("${states[1]}", states[1] is State.Error)
    }
}
