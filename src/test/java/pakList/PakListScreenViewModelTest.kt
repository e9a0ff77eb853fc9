/*
 * Drives PakListScreenViewModel against a fake API server and a test database, through the same
 * PakUseCase the screen uses. A serial code is authenticated at the server, whether it is handed
 * in as link info or read from an NFC tag. The tests check the result through the completions the
 * view model emits, the errors sent to the handler, the server's list of authenticated PAKs and
 * the Timber log. Collectors run on a main-thread scope, so each test waits by idling the main
 * looper until what it expects has arrived.
 */
package pakList

import analytics.FirebaseEventLogger
import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import app.di.RightsModule
import app.domain.PakUseCase
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.AppDatabase
import app.nfc.NfcHelperImpl
import app.nfc.StandInNfcTag
import app.preferences.AppPreferences
import app.domain.PakProductListFetcher
import app.repository.PreferenceStorageImpl
import app.repository.SessionStateRepositoryImpl
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.PakRightsRemoteDataSource
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.PakAuthInfo
import jp.zenraren.android.player.model.RightsPakProduct
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.LoggedLines
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter

@RunWith(RobolectricTestRunner::class)
class PakListScreenViewModelTest {

    /**
     * Captures Timber messages, so the analytics event can be found in the log.
     */
    @get:Rule
    val log = LoggedLines()

    private lateinit var api: ApiServerFixture
    private lateinit var pakUseCase: PakUseCase
    private lateinit var db: AppDatabase
    /**
     * Every exception the view model hands to its error handler is collected here.
     */
    private val errors = mutableListOf<Exception>()
    private val errorHandler = object : ExceptionHandler {
        override fun handleException(exception: Exception) {
            errors += exception
        }
    }
    /**
     * Main.immediate runs the tests' collectors on the main looper, which waitUntil keeps idling.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    @Before
    fun setUp() {
        api = ApiServerFixture()
        db = DbTestSupport.open()
        pakUseCase = PakUseCase(
            RightsModule.createPakRightsRepository(
                PakRightsRemoteDataSource(api.service(), Dispatchers.IO),
                db.pakViewDao(), db.pakValidationCacheDao(), FlowHandler(), Dispatchers.IO,
            ),
            PreferenceStorageImpl(AppPreferences(DbTestSupport.context())),
            SessionStateRepositoryImpl(),
        )
    }

    @After
    fun tearDown() {
        // The collectors are cancelled before the server stops and the database closes, so none of
        // them keeps running against either.
        scope.cancel()
        api.stop()
        DbTestSupport.close(db)
    }

    private fun viewModel(nfc: NfcHelperImpl, authInfo: PakAuthInfo?) = PakListScreenViewModel(
        pakUseCase, errorHandler, FirebaseEventLogger.getInstance(DbTestSupport.context()), nfc, authInfo,
    )

    /**
     * Runs up to 200 rounds of idling the main looper with 20 ms sleeps, about 4 s in all. If the
     * condition still does not hold, it fails with "timed out".
     */
    private fun waitUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /** The PAKs the server now lists as authenticated, through the screen's own page fetcher. */
    private fun authenticatedPakIds() = runBlocking { PakProductListFetcher(pakUseCase, 1)().map { it.pakId } }

    @Test
    fun aSerialCodeFromTheLinkIsAuthenticatedAtTheServerAndLogged() {
        val vm = viewModel(NfcHelperImpl(null), PakAuthInfo(serialCode = "PAK-3010-2024", uid = "user-42"))
        var completions = 0
        scope.launch { vm.authCompletions.collect { completions++ } }

        waitUntil { completions == 1 }

        assertEquals(emptyList<Exception>(), errors)
        assertEquals(listOf(301), authenticatedPakIds())
        // The joined log is the failure message, so a miss shows every line that was caught.
        assertTrue(log.lines.joinToString("\n"), log.lines.any { "pak_auth_complete" in it && "Live Pack 2024" in it })
    }

    @Test
    fun theListShowsThePaksAuthenticatedOnThisAccount() {
        val first = viewModel(NfcHelperImpl(null), PakAuthInfo(serialCode = "PAK-3020-ACOU", uid = "user-42"))
        var completions = 0
        scope.launch { first.authCompletions.collect { completions++ } }
        waitUntil { completions == 1 }

        // The list as the screen collects it, on a screen opened afterwards.
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<RightsPakProduct>() {
                override fun areItemsTheSame(oldItem: RightsPakProduct, newItem: RightsPakProduct) = oldItem.pakId == newItem.pakId
                override fun areContentsTheSame(oldItem: RightsPakProduct, newItem: RightsPakProduct) = oldItem == newItem
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
        )
        // A fresh view model with no link info reads back from the server the PAK that the first
        // view model authenticated.
        val list = viewModel(NfcHelperImpl(null), null)
        // collectLatest hands each new PagingData to the differ, cancelling an older submission
        // still in progress.
        scope.launch { list.pagedProducts.collectLatest { differ.submitData(it) } }
        waitUntil { differ.itemCount > 0 }

        // single() fails if anything besides PAK 302 is listed.
        val pak = differ.snapshot().items.single()
        assertEquals(302, pak.pakId)
        assertEquals("Acoustic Pack", pak.pakName)
        assertEquals("The Lanterns", pak.pakArtistName)
        assertEquals("The Lanterns", pak.artistName)
        // The PAK is marked as authenticated on this device, once.
        assertTrue(pak.isDeviceAuthenticated)
        assertEquals(1, pak.authenticationCount)
        // Its album list: each album names its artist.
        val albums = (runBlocking { pakUseCase.fetchAlbumList("302", pak) } as Result.Success).data.albumList
        assertEquals("The Lanterns", albums.first().albumArtist)
    }

    @Test
    fun anUnknownSerialCodeGoesToTheErrorHandlerAndAuthenticatesNothing() {
        val vm = viewModel(NfcHelperImpl(null), PakAuthInfo(serialCode = "PAK-0000-NONE", uid = "user-42"))
        var completions = 0
        scope.launch { vm.authCompletions.collect { completions++ } }

        // Waits on the error rather than on completions, since a failed authentication emits no
        // completion.
        waitUntil { errors.isNotEmpty() }

        assertEquals(0, completions)
        assertEquals(emptyList<Int>(), authenticatedPakIds())
    }

    @Test
    fun aPakTagHeldToThePhoneIsReadAndItsSerialAuthenticated() {
        // NFC hardware, the NFC system feature and an enabled adapter are all set, so a default
        // adapter can be obtained and put in reader mode.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        shadowOf(adapter).setEnabled(true)
        val vm = viewModel(NfcHelperImpl(adapter), null)
        val requests = mutableListOf<PakReadState>()
        scope.launch { vm.authRequests.collect { requests += it } }
        var completions = 0
        scope.launch { vm.authCompletions.collect { completions++ } }

        // What PakListFragment does in onResume, then the tag held to the phone.
        vm.nfcManager.enableReaderMode(activity)
        // The tag carries the serial as text, along with four id bytes.
        shadowOf(adapter).dispatchTagDiscovered(StandInNfcTag.withText("PAK-3020-ACOU", byteArrayOf(0x04, 0x1A, 0x2B, 0x3C)))
        waitUntil { requests.isNotEmpty() }

        val read = requests.single() as PakReadState.ReadSuccess
        // The uid is the tag's id bytes 04, 1A, 2B, 3C written as upper-case hex, giving
        // "041A2B3C".
        assertEquals(PakAuthInfo(serialCode = "PAK-3020-ACOU", uid = "041A2B3C"), read.pakAuthInfo)
        // The screen's collector hands the read serial to the authentication.
        scope.launch { AuthenticateSerialCodeAction(read.pakAuthInfo, vm).run() }
        waitUntil { completions == 1 }
        assertEquals(listOf(302), authenticatedPakIds())
    }

    @Test
    fun aPhoneWithoutNfcIsToldOnceAcrossScreens() {
        val first = viewModel(NfcHelperImpl(null), null)
        val firstRequests = mutableListOf<PakReadState>()
        scope.launch { first.authRequests.collect { firstRequests += it } }
        first.nfcManager.enableReaderMode(Robolectric.buildActivity(Activity::class.java).setup().get())
        waitUntil { firstRequests.isNotEmpty() }
        // Without an adapter, turning on reader mode reports NFC_NOT_AVAILABLE exactly once.
        assertEquals(PakReadState.ReadError(NfcHelperImpl.NfcErrorType.NFC_NOT_AVAILABLE), firstRequests.single())

        // A second view model with its own helper stays silent, so the notice is remembered beyond
        // one screen.
        val second = viewModel(NfcHelperImpl(null), null)
        val secondRequests = mutableListOf<PakReadState>()
        scope.launch { second.authRequests.collect { secondRequests += it } }
        second.nfcManager.enableReaderMode(Robolectric.buildActivity(Activity::class.java).setup().get())
        // A single idle is enough here, since the test expects nothing to arrive.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<PakReadState>(), secondRequests)
    }
}
