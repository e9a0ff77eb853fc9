/*
 * Wires DownloadTopViewModel to a PAK rights repository that reads from a local API server fixture
 * and the test database. Each test subscribes to one of the view model's flows first, then
 * triggers the action, then checks the first value that arrives. The collector is started with
 * async on Dispatchers.Unconfined and the test yields before acting, so the collector is already
 * waiting when the value is emitted.
 */
package app.viewmodel

import app.di.RightsModule
import app.domain.PakUseCase
import app.domain.untouched
import app.preferences.AppPreferences
import app.repository.PreferenceStorageImpl
import app.repository.SessionStateRepositoryImpl
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.PakRightsRemoteDataSource
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.model.DownloadList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The download top screen: a tapped row opens its store; the PAK row first asks the server for the survey. */
@RunWith(RobolectricTestRunner::class)
class DownloadTopViewModelTest {
    private lateinit var db: AppDatabase
    private lateinit var api: ApiServerFixture
    private lateinit var viewModel: DownloadTopViewModel

    @Before
    fun setUp() {
        db = DbTestSupport.open()
        api = ApiServerFixture()
        val repository = RightsModule.createPakRightsRepository(
            PakRightsRemoteDataSource(api.service(), Dispatchers.IO),
            db.pakViewDao(), db.pakValidationCacheDao(), FlowHandler(), Dispatchers.IO,
        )
        val pakUseCase = PakUseCase(repository, PreferenceStorageImpl(AppPreferences(DbTestSupport.context())), SessionStateRepositoryImpl())
        viewModel = DownloadTopViewModel(pakUseCase, untouched(), null, null)
    }

    @After
    fun tearDown() {
        // The server is stopped before the database is closed, once for every test.
        api.stop()
        DbTestSupport.close(db)
    }

    @Test
    fun aTappedRowReachesTheScreenAsItsStore() = runBlocking {
        // Unconfined runs the collector on this thread right away until it suspends in first();
        // yield() gives it that turn before the row is tapped.
        val tapped = async(Dispatchers.Unconfined) { viewModel.eventFlow.first() }
        yield()
        // The click coroutine is given the row's ordinal, and the value that comes back is turned
        // into a store with fromOrdinal.
        DownloadTopClickItemCoroutine(viewModel, DownloadList.Murket.ordinal)()
        assertEquals(DownloadList.Murket, DownloadList.fromOrdinal(tapped.await()))
    }

    @Test
    fun thePakRowGivesTheSurveyToANewUserAndThePakScreenToOneWhoAnswered() = runBlocking {
        val first = async(Dispatchers.Unconfined) { viewModel.questionnaireUrlFlow.first() }
        yield()
        viewModel.fetchQuestionnaireUrl()
        // With the fixture's default data the user has not answered the survey yet, so the survey
        // address is emitted.
        assertEquals("https://members.example/survey/pak", first.await())

        // Once the server reports the survey as answered, the same call has to emit an empty
        // string, which leads to the PAK screen.
        api.server.data.surveyAnswered = true
        val second = async(Dispatchers.Unconfined) { viewModel.questionnaireUrlFlow.first() }
        yield()
        viewModel.fetchQuestionnaireUrl()
        assertEquals("", second.await())
    }
}
