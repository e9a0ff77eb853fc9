/*
 * Runs the splash screen's start-up work. The init block resets the download settings, registers
 * with the dialog manager and starts the old-app migration. onLaunch then starts several
 * independent coroutines, registers a device ID when none is stored, and checks storage
 * permissions. Only when no permission is missing does it call checkAppVersion, which holds the
 * splash for at least 500 ms and then suspends on loadingState; otherwise the names of the missing
 * permissions go out through errorMessages. All coroutines run in viewModelScope and are cancelled
 * when the view model is cleared.
 */
package jp.zenraren.android.player.ui.viewmodel

import analytics.AnalyticsEvent
import analytics.EventParam
import analytics.FirebaseEventLogger
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.AppNoticesUseCase
import app.domain.CrashlyticsUseCase
import app.domain.VersionCheckUseCase
import app.domain.DeviceIdRegistrar
import app.domain.LibrarySync
import app.domain.MyPlaylistUseCase
import app.domain.OldZenraRenMigrateUseCase
import app.domain.PakUseCase
import app.domain.RecochokuDownloadUseCase
import app.domain.PlayerSettingsProvider
import app.domain.RightsUrlResolver
import jp.zenraren.android.player.data.db.entity.CountContentsInMyPlaylist
import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.worker.LibraryWorkScheduler
import app.viewmodel.SendPakDownloadedCoroutine
import app.viewmodel.SplashEventEmitter
import app.viewmodel.SplashCountContentsCoroutine
import app.viewmodel.SplashMigrateFromOldAppCoroutine
import app.viewmodel.SplashReflectUserPropertiesCoroutine
import app.viewmodel.saveNewerInfoDatetime
import app.viewmodel.setCridToCrashlytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.sortkey.StoragePermissions

/**
 * Splash screen state. Launch work runs in onLaunch; the version check runs only after every
 * required storage permission is granted, and the retry event is emitted once the migration is done.
 */
class SplashViewModel(
    private val dialogViewModel: DialogViewModelImpl,
    private val apiErrorHandler: ExceptionHandler,
    internal val launchUseCase: DeviceIdRegistrar,
    internal val settingsUseCase: PlayerSettingsProvider,
    private val versionCheckUseCase: VersionCheckUseCase,
    internal val oldAppMigrateUseCase: OldZenraRenMigrateUseCase,
    private val libraryWorkerHelper: LibraryWorkScheduler,
    internal val libraryUseCase: LibrarySync,
    internal val appNoticesUseCase: AppNoticesUseCase,
    internal val playerUseCase: RightsUrlResolver,
    internal val myPlaylistUseCase: MyPlaylistUseCase,
    recochokuDownloadUseCase: RecochokuDownloadUseCase,
    internal val crashlyticsUseCase: CrashlyticsUseCase,
    internal val pakUseCase: PakUseCase,
    internal val firebaseAnalyticsHelper: FirebaseEventLogger,
) : ViewModel() {

    companion object

    /**
     * Starts false. As a StateFlow it drops a value equal to the current one, so setting it true
     * twice reaches the collector in awaitLoadingFinished only once.
     */
    internal val loadingState = MutableStateFlow(false)
    private val errorMessages = MutableLiveData<Event<List<String>>>()
    /**
     * This is the same MutableLiveData object as errorMessages, not a read-only copy, and the
     * other View properties below alias their fields the same way.
     */
    val errorMessagesView = errorMessages
    internal val dialogRequests = MutableLiveData<Event<Unit>>()
    val dialogRequestsView = dialogRequests
    internal val navigationEventsLive = MutableLiveData<Event<Unit>>()
    val navigationEvents = navigationEventsLive
    internal val retryEvents = MutableLiveData<Event<Unit>>()
    val retryEventsView = retryEvents
    internal val tutorialEvents = MutableLiveData<Event<Boolean>>()
    val tutorialEventsView = tutorialEvents

    /**
     * Runs once per instance, before onLaunch can be called. It writes an empty JSON string and an
     * unpaused flag to the download settings, then registers with the dialog manager before the
     * migration coroutine starts.
     */
    init {
        with(recochokuDownloadUseCase.settingsRepository) {
            saveJson("")
            setDownloadPaused(false)
        }
        dialogViewModel.fetchDialogManager(this)
        viewModelScope.launch {
            SplashMigrateFromOldAppCoroutine(this@SplashViewModel).invoke()
        }
    }

    /**
     * loadingState turns true once the migration launched in init is done; then SplashEventEmitter
     * posts the retry event, on which the splash asks for the terms agreement. Collecting a
     * StateFlow never completes, so the caller stays suspended until viewModelScope is cancelled.
     */
    private suspend fun awaitLoadingFinished(): Nothing = loadingState.collect(SplashEventEmitter(this))

    /**
     * Buckets playlists by how many contents each holds and sums countMyPlaylist per bucket;
     * count0 is the part of totalCount that items do not cover. For example, items (5 contents,
     * count 2) and (60 contents, count 3) with totalCount 10 give count0 5, count1 2 and count3 3.
     * If items sum above totalCount, count0 is negative.
     */
    internal fun logLaunchContentCounts(
        contentsType: ContentsType,
        items: List<CountContentsInMyPlaylist>,
        totalCount: Int,
    ) {
        val countSum = items.sumOf { it.countMyPlaylist }
        val count0 = totalCount - countSum
        var count1: Int = 0
        var count2: Int = 0
        var count3: Int = 0
        var count4: Int = 0
        var count5: Int = 0
        var count6: Int = 0
        items.forEach { item ->
            val contentsCount = item.numberOfContents
            val count = item.countMyPlaylist

            // Branches are tried in order and the ranges meet without gaps: up to 10, 11–50,
            // 51–100, 101–500, 501–1000, then else for above 1000. A playlist with zero contents
            // lands in count1, not count0.
            when {
                contentsCount <= 10 -> {
                    count1 += count
                }

                10 < contentsCount && contentsCount < 51 -> {
                    count2 += count
                }

                50 < contentsCount && contentsCount < 101 -> {
                    count3 += count
                }

                100 < contentsCount && contentsCount < 501 -> {
                    count4 += count
                }

                500 < contentsCount && contentsCount < 1001 -> {
                    count5 += count
                }

                else -> {
                    count6 += count
                }
            }
        }

        // Only VIDEO selects the video event; every other contents type is logged as music.
        val event = when (contentsType) {
            ContentsType.VIDEO -> AnalyticsEvent.LAUNCH_NUMBER_OF_CONTENTS_IN_PLAYLIST_VIDEO
            else -> AnalyticsEvent.LAUNCH_NUMBER_OF_CONTENTS_IN_PLAYLIST_MUSIC
        }

        val eventName = event.eventName
        // Each of the seven buckets goes into the Bundle under its own literal key, and the log
        // text below repeats the same keys and values.
        val eventParam = Bundle().apply {
            EventParam.CONTENT_COUNT_0.paramType.write(this, "コンテンツ数_0", count0)
            EventParam.CONTENT_COUNT_1_TO_10.paramType.write(this, "コンテンツ数_1以上10以下", count1)
            EventParam.CONTENT_COUNT_11_TO_50.paramType.write(this, "コンテンツ数_11以上50以下", count2)
            EventParam.CONTENT_COUNT_51_TO_100.paramType.write(this, "コンテンツ数_51以上100以下", count3)
            EventParam.CONTENT_COUNT_101_TO_500.paramType.write(this, "コンテンツ数_101以上500以下", count4)
            EventParam.CONTENT_COUNT_501_TO_1000.paramType.write(this, "コンテンツ数_501以上1000以下", count5)
            EventParam.CONTENT_COUNT_1001_OR_MORE.paramType.write(this, "コンテンツ数_1001以上", count6)
        }
        firebaseAnalyticsHelper.firebaseAnalytics.logEvent(eventName, eventParam)
        val log = """
            event name:${eventName}
            param1 key:コンテンツ数_0, param1 value:${count0}
            param2 key:コンテンツ数_1以上10以下, param2 value:${count1}
            param3 key:コンテンツ数_11以上50以下, param3 value:${count2}
            param4 key:コンテンツ数_51以上100以下, param4 value:${count3}
            param5 key:コンテンツ数_101以上500以下, param5 value:${count4}
            param6 key:コンテンツ数_501以上1000以下, param6 value:${count5}
            param7 key:コンテンツ数_1001以上, param7 value:${count6}
            """.trimIndent()
        Logger.log(log)
    }

    /**
     * currentTime is taken before launch, so the 500 ms also counts dispatch time. For example, a
     * check taking 120 ms leads to delay(380), while one taking 700 ms gives a negative delay,
     * which returns at once.
     */
    fun checkAppVersion() {
        val currentTime = System.currentTimeMillis()
        viewModelScope.launch {
            // The splash screen stays for at least 500 ms from the start of the check
            when (val result = versionCheckUseCase.dataSource.checkVersion()) {
                is Result.Success -> {
                    val delayTime = 500L - (System.currentTimeMillis() - currentTime)
                    delay(delayTime)
                }

                is Result.Error -> {
                    // Error code -12 is handled like success: the splash waits out the 500 ms and
                    // goes on. Any other code, or an exception that is not an
                    // HttpResponseException, goes to apiErrorHandler and ends the coroutine
                    // without waiting for loading.
                    when ((result.exception as? HttpResponseException)?.errorCode) {
                        -12 -> {
                            val delayTime = 500L - (System.currentTimeMillis() - currentTime)
                            delay(delayTime)
                        }

                        else -> {
                            apiErrorHandler.handleException(result.exception)
                            return@launch
                        }
                    }
                }

                else -> return@launch
            }

            // This must stay the last step, since it never returns and nothing placed after it
            // would run.
            awaitLoadingFinished()
        }
    }

    fun registerDialogRequest(dialogRequest: DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }

    /**
     * Call this on the main thread, since errorMessages is set through value, not postValue. The
     * launched coroutines run independently, and the permission check and checkAppVersion below do
     * not wait for them.
     */
    fun onLaunch() {
        viewModelScope.launch {
            setCridToCrashlytics()
        }
        viewModelScope.launch {
            SplashReflectUserPropertiesCoroutine(this@SplashViewModel).invoke()
        }

        val deviceId = launchUseCase.deviceRepository.getStoredDeviceId()
        // registerDeviceId is a plain call on the calling thread, made only when no device ID is
        // stored yet.
        if (deviceId.isEmpty()) {
            launchUseCase.registerDeviceId()
        }
        viewModelScope.launch {
            SplashCountContentsCoroutine(this@SplashViewModel).run()
        }
        viewModelScope.launch {
            saveNewerInfoDatetime()
        }
        viewModelScope.launch {
            SendPakDownloadedCoroutine(this@SplashViewModel).run()
        }

        val errors = mutableListOf<String>()
        launchUseCase.deviceRepository.getStoredDeviceId()

        val context = launchUseCase.applicationContext
        val permissions = StoragePermissions.requiredPermissions
        val hasPermission = StoragePermissions.hasAll(context, permissions)

        if (!hasPermission) {
            errors.addAll(permissions)
        }

        // On API 33 and above the tiramisuPermissions are checked too. When both checks fail,
        // errors holds the names from both lists, in that order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val tiramisuPermissions = StoragePermissions.tiramisuPermissions
            val hasTiramisuPermission = StoragePermissions.hasAll(context, tiramisuPermissions)

            if (!hasTiramisuPermission) {
                errors.addAll(tiramisuPermissions)
            }
        }

        // With any permission missing, checkAppVersion is skipped, so awaitLoadingFinished is
        // never reached from here.
        if (errors.isEmpty()) {
            checkAppVersion()
        } else {
            errorMessages.value = Event(errors)
        }
    }
}
