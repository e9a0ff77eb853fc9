package jp.zenraren.android.player.ui.fragment

import analytics.FirebaseEventLogger
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di3.InjectingApplication
import app.domain.InAppReviewLauncher
import app.domain.OffTimerUseCase
import app.domain.PlayTimeLogSender
import app.domain.PlayerSettingsProvider
import app.domain.PlaylistPlayTracker
import app.domain.RightsUrlResolver
import app.eventlog.KinesisLogHelper
import app.player.session.MediaDescriptionAdapter
import app.player.session.MediaSessionCallback
import app.player.session.MediaSessionConnection
import app.player.session.PlayerContext
import app.player.session.PlayerHolder
import app.player.session.PlayerPlaylistRegistry
import app.player.session.buildDescription
import app.player.session.toPlaylistContents
import app.preferences.AppPreferences
import app.repository.AlacarteRightsRepository
import app.repository.ContentsRepository
import app.repository.LocalDataStore
import app.repository.OffTimerRepositoryImpl
import app.repository.PlayerRepository
import app.repository.PreferenceStorageImpl
import app.repository.RightsRemoteApi
import app.repository.TimestampStore
import app.repository.ZenraRenDownloadRepository
import app.sortkey.CryptoUtil
import com.google.android.play.core.review.ReviewManager
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom
import java.time.Duration
import javax.inject.Provider
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.api.service.LoginAuthService
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.PlayerPlaylist
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.service.OffTimerCollector
import jp.zenraren.android.player.service.PlayerService
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.activity.relayMediaSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.emptyFlow
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Any repository the player does not reach while a local queue plays. */
inline fun <reified T> unused(vararg answers: Pair<String, Any>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        answers.firstOrNull { it.first == method.name }?.second ?: throw UnsupportedOperationException(method.name)
    } as T

/** [seconds] of 16-bit mono silence as a WAV file, the way a scanned local track is stored. */
fun wavFile(context: Context, name: String, seconds: Int = 1): File {
    val sampleRate = 8_000
    val data = ByteArray(sampleRate * 2 * seconds)
    val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()); putInt(36 + data.size); put("WAVE".toByteArray())
        put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(sampleRate)
        putInt(sampleRate * 2); putShort(2); putShort(16)
        put("data".toByteArray()); putInt(data.size)
    }
    return File(context.cacheDir, name).apply { writeBytes(header.array() + data) }
}

/**
 * The player as the screens meet it: a PlayerService whose members are set as its component would,
 * its session wired as in onCreate and relayed as Android's session service does ([relayMediaSession]),
 * bound in-process with the RUN action. [host] hosts a screen with its members
 * injected by [inject] and its view models made by [viewModels].
 */
class PlayerScreens {
    val context: Context = ApplicationProvider.getApplicationContext()
    private val cryptoSettings = listOf(CryptoUtil.KEY_SETTING, CryptoUtil.IV_SETTING)
    val db: AppDatabase
    val preferences: PreferenceStorageImpl
    val settings: PlayerSettingsProvider
    val service: PlayerService
    val connection: MediaSessionConnection
    lateinit var preparer: MediaSessionCallback
    private lateinit var offTimerCollection: Job
    private val hosts = mutableListOf<ActivityController<HostActivity>>()

    init {
        // Settings are kept encrypted: this machine's key and IV, drawn fresh for the test.
        cryptoSettings.forEach {
            System.setProperty(it, ByteArray(16).also(SecureRandom()::nextBytes).joinToString("") { b -> "%02x".format(b) })
        }
        db = DbTestSupport.open()
        preferences = PreferenceStorageImpl(AppPreferences(context))
        settings = PlayerSettingsProvider(AppEnvironment.DEVELOP, preferences)
        service = Robolectric.buildService(PlayerService::class.java).get().apply {
            kinesisLogHelper = KinesisLogHelper(
                context,
                AppEnvironment.DEVELOP,
                LoginRepositoryImpl(db.loginDao(), LoginRemoteDataSource(unused<LoginAuthService>(), Dispatchers.IO), Dispatchers.IO),
                preferences,
                unused<AlacarteRightsRepository>(),
            )
            playerUseCase = resolver()
            cumulativePlayTimeUseCase = PlaylistPlayTracker(object : PlayTimeLogSender {
                override fun sendPlayTimeLog(contents: jp.zenraren.android.player.model.PlayerPlaylistContents) = Unit
            })
            zenraRenPlayer = PlayerContext(context as InjectingApplication)
        }
        val manager = service.player
        preparer = MediaSessionCallback(manager)
        manager.mediaSessionConnector.setQueueNavigator(MediaDescriptionAdapter(manager, manager.mediaSession))
        manager.mediaSessionConnector.setPlaybackPreparer(preparer)
        manager.mediaSessionConnector.setPlayer(manager.exoPlayer)
        manager.mediaSession.isActive = true
        relayMediaSession(manager.mediaSession)

        val app = shadowOf(context as android.app.Application)
        app.setComponentNameAndServiceForBindService(ComponentName(context, PlayerService::class.java), service.LocalBinder())
        connection = MediaSessionConnection(context, ComponentName(context, PlayerService::class.java))
        service.mediaSessionConnection = connection
        // No browser service is bound here: the connection reads as connected, and its controller
        // is made from the session's token as the connection's onConnected makes it.
        answer(connection.browser, MediaBrowserCompat::class.java, "isConnected") { true }
        connection.mediaController = MediaControllerCompat(context, manager.mediaSession.sessionToken)
        connection.mediaController.registerCallback(connection.ControllerCallback())
        shadowOf(Looper.getMainLooper()).idle()
        connection._isConnected.value = true
        // As onCreate: each value on the off timer's channel fades out and pauses.
        service.offTimerUseCase = OffTimerUseCase(OffTimerRepositoryImpl())
        offTimerCollection = MainScope().launch { service.offTimerUseCase.channel.collect(OffTimerCollector(service)) }
    }

    /** Answers [name] on [target]'s implementation with [answer], every other call as before. */
    private fun answer(target: Any, type: Class<*>, name: String, answer: (Array<Any?>) -> Any?) {
        val implField = type.getDeclaredField("mImpl").apply { isAccessible = true }
        val impl = implField.get(target)
        implField.set(target, Proxy.newProxyInstance(implField.type.classLoader, arrayOf(implField.type)) { _, method, args ->
            if (method.name == name) {
                answer(args ?: emptyArray())
            } else {
                method.isAccessible = true
                method.invoke(impl, *(args ?: emptyArray()))
            }
        })
    }

    fun resolver() = RightsUrlResolver(
        unused<ZenraRenDownloadRepository>(), preferences,
        unused<PlayerRepository>("getPlayerState" to emptyFlow<Any>()), unused<ContentsRepository>(),
        unused<LocalDataStore>(), unused<RightsRemoteApi>(),
    )

    fun playerViewModel() = PlayerViewModel(
        context as android.app.Application, connection, resolver(), FirebaseEventLogger.getInstance(context),
        InAppReviewLauncher(unused<TimestampStore>(), unused<ReviewManager>()), PlayerHolder(),
    )

    /** Local WAV tracks titled [titles], chosen from a list: the session's preparer gets them as the queue and plays the first. */
    fun playQueue(vararg titles: String, seconds: Int = 1) {
        val items = titles.mapIndexed { index, title ->
            val metadata = MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Artist")
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, seconds * 1_000L)
                .putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", index.toLong())
                .putString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE", "LocalMusicImpl")
                .build()
            val contents = buildDescription(metadata, wavFile(context, "track$index.wav", seconds).toURI().toString()).toPlaylistContents().contents
            PlayerPlaylistContents(index.toLong(), "${index}_$title", contents)
        }
        PlayerPlaylistRegistry.getInstance().playbackListStore["queue"] = PlayerPlaylist(-1, "My list", items, 0, "")
        preparer.onPrepareFromMediaId(items.first().queueId, true, Bundle().apply { putString("program", "queue") })
        runUntil { service.player.exoPlayer.isPlaying }
    }

    fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            // ExoPlayer and the session schedule their work on the clock, which moves only as the main looper is idled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    fun close() {
        // The hosted screens and the sheets they opened end with their activity, so no composition runs on into later tests.
        hosts.forEach { it.pause().stop().destroy() }
        offTimerCollection.cancel()
        service.player.exoPlayer.release()
        service.player.mediaSession.release()
        connection.browser.disconnect()
        DbTestSupport.close(db)
        cryptoSettings.forEach(System::clearProperty)
        // Runs what the screens left queued on the main looper (a composition's last dispatch among
        // them): a dispatch dropped with the looper at the test's end would stay pending in the
        // next test's Compose and keep it from idling.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Hosts [fragment] as the app's activity would, its members set by [inject]. */
    fun <F : Fragment> host(
        fragment: F,
        viewModels: Map<Class<*>, () -> ViewModel>,
        inject: (F) -> Unit,
    ): HostActivity {
        HostActivity.component = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
            override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
                override fun fragment(fragment: Fragment) = this
                override fun build(): FragmentComponent = fragmentComponent(viewModels) { @Suppress("UNCHECKED_CAST") inject(it as F) }
            }
        }
        HostActivity.viewModels = viewModels
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().also(hosts::add).get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** The fragment component: every injector interface of the player's screens, and their view models. */
    private fun fragmentComponent(viewModels: Map<Class<*>, () -> ViewModel>, inject: (Fragment) -> Unit): FragmentComponent {
        val factory = DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModels.keys.associateWith { true },
            object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: androidx.lifecycle.SavedStateHandle) = this
                override fun viewModelLifecycle(lifecycle: dagger.hilt.android.ViewModelLifecycle) = this
                override fun build(): ViewModelComponent =
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ViewModelComponent::class.java, GeneratedComponent::class.java, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java)) { _, method, _ ->
                        when (method.name) {
                            "getHiltViewModelMap" -> viewModels.mapValues { (_, make) -> Provider<ViewModel> { make() } }
                            "getHiltViewModelAssistedMap" -> emptyMap<Class<*>, Any>()
                            else -> throw UnsupportedOperationException(method.name)
                        }
                    } as ViewModelComponent
            },
        )
        val injectors = arrayOf(
            FragmentComponent::class.java,
            GeneratedComponent::class.java,
            DefaultViewModelFactories.FragmentEntryPoint::class.java,
            app.ui.callbacks.EqualizerInjector::class.java,
            app.ui.callbacks.PlayerInjector::class.java,
            app.ui.callbacks.PlaybackPlaylistBottomSheetInjector::class.java,
            app.ui.callbacks.VideoPlayerFragmentInjector::class.java,
            app.ui.callbacks.FragmentInjectorMarker::class.java,
            jp.zenraren.android.player.ui.dialog.PlayerCtxBottomSheetDialogFragment_GeneratedInjector::class.java,
        )
        return Proxy.newProxyInstance(javaClass.classLoader, injectors) { _, method, args ->
            when {
                method.name == "getHiltInternalFactoryFactory" -> factory
                method.name.startsWith("inject") -> inject(args[0] as Fragment)
                else -> throw UnsupportedOperationException(method.name)
            }
        } as FragmentComponent
    }
}

/**
 * The application of the screens' tests: the app's base, whose component answers Hilt's one
 * application-wide question (the fragment context fix stays on).
 */
class PlayerScreensApplication : InjectingApplication(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any =
        object : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
            override fun getDisableFragmentGetContextFix() = emptySet<Boolean>()
        }

    override fun hiltInternalInject() {}
}

/** The activity that hosts a screen under test, with the component [PlayerScreens.host] gives it. */
class HostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }

    override fun generatedComponent(): Any = component

    /** The activity's own view models (a screen's activityViewModels) come from the same makers. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModels.getValue(modelClass)() as T
        }

    companion object {
        lateinit var component: FragmentComponentManager.FragmentComponentBuilderEntryPoint
        var viewModels: Map<Class<*>, () -> ViewModel> = emptyMap()
    }
}
