package app.di3

import app.coroutines.CoroutineDispatchers
import app.dispatchers.MainDispatcher
import app.domain.LyricsRequestHolder
import app.download.DownloadContentsViewModel
import app.download.requireNonNegative
import app.inject.DiModule
import app.list.SwipeLiveData
import app.module.ApplicationModule
import app.preconditions.ProvisionChecks
import com.google.common.collect.g_2
import com.google.common.collect.k_2
import jp.zenraren.android.player.feature.darkmode.DarkModeScreenViewModel
import jp.zenraren.android.player.feature.library_pak_list.IxveVioListScreenViewModel
import jp.zenraren.android.player.feature.pak_photo_viewer.PakPhotoViewerScreenViewModel
import jp.zenraren.android.player.ui.viewmodel.AccountListViewModel
import jp.zenraren.android.player.ui.viewmodel.ArtistListViewModel
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.ContentsTransferViewModel
import jp.zenraren.android.player.ui.viewmodel.DevelopSettingsViewModel
import jp.zenraren.android.player.ui.viewmodel.EditMyPlaylistListViewModel
import jp.zenraren.android.player.ui.viewmodel.EnvDialogViewModel
import jp.zenraren.android.player.ui.viewmodel.EqualizerViewModel
import jp.zenraren.android.player.ui.viewmodel.HeaderMurketContentsFilterViewModel
import jp.zenraren.android.player.ui.viewmodel.HeaderMusicStoreContentsFilterComposeViewModel
import jp.zenraren.android.player.ui.viewmodel.HeaderZenraRenContentsFilterViewModel
import jp.zenraren.android.player.ui.viewmodel.HeaderPlaybackButtonsViewModel
import jp.zenraren.android.player.ui.viewmodel.HeaderRecentlyPlayedViewModel
import jp.zenraren.android.player.ui.viewmodel.HeaderRecochokuContentsFilterViewModel
import jp.zenraren.android.player.ui.viewmodel.ItemCtxMenuSettingEqualizerViewModel
import jp.zenraren.android.player.ui.viewmodel.ItemMediaInfoViewModel
import jp.zenraren.android.player.ui.viewmodel.ItemSettingsInformationViewModel
import jp.zenraren.android.player.ui.viewmodel.LaunchActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.LibraryViewModel
import jp.zenraren.android.player.ui.viewmodel.LocalCtxBottomSheetDialogViewModel
import jp.zenraren.android.player.ui.viewmodel.LoginActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.LyricsViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.MurketStoreListViewModel
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel
import jp.zenraren.android.player.ui.viewmodel.OffTimerViewModel
import jp.zenraren.android.player.ui.viewmodel.ZenraRenDownloadableFilterViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlaylistCtxBottomSheetDialogViewModel
import jp.zenraren.android.player.ui.viewmodel.QrReaderActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.QrReaderViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchAlbumViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchArtistViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchImageViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchMusicViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchRingtoneViewModel
import jp.zenraren.android.player.ui.viewmodel.SearchVideoViewModel
import jp.zenraren.android.player.ui.viewmodel.SettingsViewModel
import jp.zenraren.android.player.ui.viewmodel.SingleChoiceDialogViewModel
import jp.zenraren.android.player.ui.viewmodel.SoundQualityViewModel
import jp.zenraren.android.player.ui.viewmodel.SplashViewModel
import jp.zenraren.android.player.ui.viewmodel.TutorialLibrarySyncDialogViewModel
import jp.zenraren.android.player.ui.viewmodel.VideoQualityViewModel
import jp.zenraren.android.player.ui.viewmodel.WebViewModel

class ViewModelFactoryMap : ActivityComponentBase() {
    // Keys are the fully qualified class names of the view models.
    override fun providerMap(): k_2<String, SwitchingProvider<*>> {
        // The 50 here and on the next line equals the number of entries added below, which is one
        // per id from 0 to 49. Change both together when an entry is added or removed.
        requireNonNegative(50, "expectedSize")
        val builder = g_2.a_2<String, SwitchingProvider<*>>(50)
        // Entries are ordered by simple class name, not by full name, so the feature-package view
        // models sit among the ui.viewmodel ones. Each key must spell its class name exactly,
        // because a misspelt key no longer matches the class it stands for.
        builder.b("jp.zenraren.android.player.ui.viewmodel.AccountListViewModel", accountListViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.ArtistListViewModel", artistListViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel", castPlayerViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.ContentsTransferViewModel", contentsTransferViewModelProvider)
        builder.b("jp.zenraren.android.player.feature.darkmode.DarkModeScreenViewModel", darkModeScreenViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.DevelopSettingsViewModel", developSettingsViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.EditMyPlaylistListViewModel", editMyPlaylistListViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.EnvDialogViewModel", envDialogViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.EqualizerViewModel", equalizerViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.HeaderMurketContentsFilterViewModel", headerMurketContentsFilterViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.HeaderMusicStoreContentsFilterComposeViewModel", headerMusicStoreContentsFilterComposeViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.HeaderZenraRenContentsFilterViewModel", headerZenraRenContentsFilterViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.HeaderPlaybackButtonsViewModel", headerPlaybackButtonsViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.HeaderRecentlyPlayedViewModel", headerRecentlyPlayedViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.HeaderRecochokuContentsFilterViewModel", headerRecochokuContentsFilterViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.ItemCtxMenuSettingEqualizerViewModel", itemCtxMenuSettingEqualizerViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.ItemMediaInfoViewModel", itemMediaInfoViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.ItemSettingsInformationViewModel", itemSettingsInformationViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.LaunchActivityViewModel", launchActivityViewModelProvider)
        builder.b("jp.zenraren.android.player.feature.library_pak_list.IxveVioListScreenViewModel", ixveVioListScreenViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.LibraryViewModel", libraryViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.LocalCtxBottomSheetDialogViewModel", localCtxBottomSheetDialogViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.LoginActivityViewModel", loginActivityViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.LyricsViewModel", lyricsViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel", mainActivityForPlayerViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel", mainActivityViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.MurketStoreListViewModel", murketStoreListViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel", musicStoreViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.OffTimerViewModel", offTimerViewModelProvider)
        builder.b("jp.zenraren.android.player.feature.pak_photo_viewer.PakPhotoViewerScreenViewModel", pakPhotoViewerScreenViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.ZenraRenDownloadableFilterViewModel", zenraRenDownloadableFilterViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.PlayerActivityViewModel", playerActivityViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.PlayerViewModel", playerViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.PlaylistCtxBottomSheetDialogViewModel", playlistCtxBottomSheetDialogViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.QrReaderActivityViewModel", qrReaderActivityViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.QrReaderViewModel", qrReaderViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.SearchAlbumViewModel", searchAlbumViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.SearchArtistViewModel", searchArtistViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.SearchImageViewModel", searchImageViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.SearchMusicViewModel", searchMusicViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel", searchPagerViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.SearchRingtoneViewModel", searchRingtoneViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.SearchVideoViewModel", searchVideoViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.SettingsViewModel", settingsViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.SingleChoiceDialogViewModel", singleChoiceDialogViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.SoundQualityViewModel", soundQualityViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.SplashViewModel", splashViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.TutorialLibrarySyncDialogViewModel", tutorialLibrarySyncDialogViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.VideoQualityViewModel", videoQualityViewModelProvider)
        builder.b("jp.zenraren.android.player.ui.viewmodel.WebViewModel", webViewModelProvider)
        return builder.a(true)
    }

    /**
     * Every field below must be assigned before providerMap() runs. Reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var accountListViewModelProvider: SwitchingProvider<*>
    lateinit var artistListViewModelProvider: SwitchingProvider<*>
    lateinit var castPlayerViewModelProvider: SwitchingProvider<*>
    lateinit var contentsTransferViewModelProvider: SwitchingProvider<*>
    lateinit var darkModeScreenViewModelProvider: SwitchingProvider<*>
    lateinit var developSettingsViewModelProvider: SwitchingProvider<*>
    lateinit var editMyPlaylistListViewModelProvider: SwitchingProvider<*>
    lateinit var envDialogViewModelProvider: SwitchingProvider<*>
    lateinit var equalizerViewModelProvider: SwitchingProvider<*>
    lateinit var headerMurketContentsFilterViewModelProvider: SwitchingProvider<*>
    lateinit var headerMusicStoreContentsFilterComposeViewModelProvider: SwitchingProvider<*>
    lateinit var headerZenraRenContentsFilterViewModelProvider: SwitchingProvider<*>
    lateinit var headerPlaybackButtonsViewModelProvider: SwitchingProvider<*>
    lateinit var headerRecentlyPlayedViewModelProvider: SwitchingProvider<*>
    lateinit var headerRecochokuContentsFilterViewModelProvider: SwitchingProvider<*>
    lateinit var itemCtxMenuSettingEqualizerViewModelProvider: SwitchingProvider<*>
    lateinit var itemMediaInfoViewModelProvider: SwitchingProvider<*>
    lateinit var itemSettingsInformationViewModelProvider: SwitchingProvider<*>
    lateinit var launchActivityViewModelProvider: SwitchingProvider<*>
    lateinit var ixveVioListScreenViewModelProvider: SwitchingProvider<*>
    lateinit var libraryViewModelProvider: SwitchingProvider<*>
    lateinit var localCtxBottomSheetDialogViewModelProvider: SwitchingProvider<*>
    lateinit var loginActivityViewModelProvider: SwitchingProvider<*>
    lateinit var lyricsViewModelProvider: SwitchingProvider<*>
    lateinit var mainActivityForPlayerViewModelProvider: SwitchingProvider<*>
    lateinit var mainActivityViewModelProvider: SwitchingProvider<*>
    lateinit var murketStoreListViewModelProvider: SwitchingProvider<*>
    lateinit var musicStoreViewModelProvider: SwitchingProvider<*>
    lateinit var offTimerViewModelProvider: SwitchingProvider<*>
    lateinit var pakPhotoViewerScreenViewModelProvider: SwitchingProvider<*>
    lateinit var zenraRenDownloadableFilterViewModelProvider: SwitchingProvider<*>
    lateinit var playerActivityViewModelProvider: SwitchingProvider<*>
    lateinit var playerViewModelProvider: SwitchingProvider<*>
    lateinit var playlistCtxBottomSheetDialogViewModelProvider: SwitchingProvider<*>
    lateinit var qrReaderActivityViewModelProvider: SwitchingProvider<*>
    lateinit var qrReaderViewModelProvider: SwitchingProvider<*>
    lateinit var searchAlbumViewModelProvider: SwitchingProvider<*>
    lateinit var searchArtistViewModelProvider: SwitchingProvider<*>
    lateinit var searchImageViewModelProvider: SwitchingProvider<*>
    lateinit var searchMusicViewModelProvider: SwitchingProvider<*>
    lateinit var searchPagerViewModelProvider: SwitchingProvider<*>
    lateinit var searchRingtoneViewModelProvider: SwitchingProvider<*>
    lateinit var searchVideoViewModelProvider: SwitchingProvider<*>
    lateinit var settingsViewModelProvider: SwitchingProvider<*>
    lateinit var singleChoiceDialogViewModelProvider: SwitchingProvider<*>
    lateinit var soundQualityViewModelProvider: SwitchingProvider<*>
    lateinit var splashViewModelProvider: SwitchingProvider<*>
    lateinit var tutorialLibrarySyncDialogViewModelProvider: SwitchingProvider<*>
    lateinit var videoQualityViewModelProvider: SwitchingProvider<*>
    lateinit var webViewModelProvider: SwitchingProvider<*>

    /**
     * One provider class serves all view models. componentImpl supplies most dependencies,
     * viewModelCImpl supplies the dialog view model and the web use case, and providerId picks
     * which view model get() builds.
     */
    class SwitchingProvider<T>(
        val componentImpl: AppComponent,
        val viewModelCImpl: DialogComponent,
        val providerId: Int,
    ) : DiModule<T> {
        // Each call builds a new view model with the constructor that providerId selects, and
        // fetches every dependency from its provider at that moment, left to right in argument
        // order. The result is cast to T unchecked. Because of erasure, a provider whose T doesn't
        // match its id fails with ClassCastException where the value is used, not here.
        override fun get(): T {
            // Ids run from 0 to 49 in the same order as the entries added in providerMap. Any
            // other id reaches the else branch and throws an AssertionError that carries the id.
            // Adding a view model needs a new id here, a matching entry in providerMap and a
            // matching field.
            return when (providerId) {
                0 -> AccountListViewModel(
                    componentImpl.musicUseCaseProvider.get(),
                    componentImpl.downloadContentsFilterUseCaseProvider.get(),
                    componentImpl.settingsUseCaseBindingProvider.get(),
                    componentImpl.zenraRenDownloadRepositoryProvider.get(),
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    componentImpl.apiErrorHandlerProvider.get(),
                    AppComponent.getNetworkQuery(componentImpl),
                    run {
                        // Read only; the value itself is not used.
                        CoroutineDispatchers.defaultDispatcher
                        // Only the main dispatcher reaches the constructor, and it first passes
                        // through ProvisionChecks.checkNotNullFromProvides.
                        MainDispatcher.dispatcher.also { ProvisionChecks.checkNotNullFromProvides(it) }
                    },
                    componentImpl.systemDownloadUseCaseProvider.get()
                ) as T
                1 -> ArtistListViewModel(
                    componentImpl.pakRepositoryBindingProvider.get()
                ) as T
                // This entry and PlayerViewModel route the application through
                // ApplicationModule.provideApplication before the check, unlike the entries that
                // pass the cast application directly. The cast to InjectingApplication throws
                // ClassCastException if the application is of another type.
                2 -> CastPlayerViewModel(
                    ApplicationModule.provideApplication(
                        componentImpl.applicationModule.application as InjectingApplication
                    ).also { ProvisionChecks.checkNotNullFromProvides(it) },
                    componentImpl.connectivityProvider.get(),
                    componentImpl.backgroundWorkerProvider.get(),
                    componentImpl.rightsUrlResolverProvider.get(),
                    componentImpl.preferenceStorageProvider.get()
                ) as T
                3 -> ContentsTransferViewModel() as T
                4 -> DarkModeScreenViewModel(
                    componentImpl.settingsUseCaseImplProvider.get()
                ) as T
                // This receives the results of both musicUseCaseImplProvider and
                // musicUseCaseProvider as separate arguments, and the two are not interchangeable.
                5 -> DevelopSettingsViewModel(
                    componentImpl.settingsUseCaseImplProvider.get(),
                    componentImpl.musicUseCaseImplProvider.get(),
                    componentImpl.videoUseCaseImplProvider.get(),
                    componentImpl.imageUseCaseImplProvider.get(),
                    componentImpl.dialogManagerProvider.get(),
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    componentImpl.murketStoreProvider.get(),
                    componentImpl.connectivityProvider.get(),
                    componentImpl.musicUseCaseProvider.get(),
                    (componentImpl.applicationModule.application as InjectingApplication)
                        .also { ProvisionChecks.checkNotNullFromProvides(it) }
                ) as T
                6 -> EditMyPlaylistListViewModel(
                    componentImpl.myPlaylistUseCaseProvider.get()
                ) as T
                7 -> EnvDialogViewModel(
                    componentImpl.settingsUseCaseImplProvider.get()
                ) as T
                8 -> EqualizerViewModel(
                    componentImpl.settingsUseCaseImplProvider.get()
                ) as T
                9 -> HeaderMurketContentsFilterViewModel(
                    componentImpl.downloadContentsFilterUseCaseProvider.get()
                ) as T
                10 -> HeaderMusicStoreContentsFilterComposeViewModel(
                    componentImpl.downloadContentsFilterUseCaseProvider.get()
                ) as T
                11 -> HeaderZenraRenContentsFilterViewModel(
                    componentImpl.downloadContentsFilterUseCaseProvider.get()
                ) as T
                12 -> HeaderPlaybackButtonsViewModel() as T
                13 -> HeaderRecentlyPlayedViewModel() as T
                14 -> HeaderRecochokuContentsFilterViewModel(
                    componentImpl.downloadContentsFilterUseCaseProvider.get()
                ) as T
                15 -> ItemCtxMenuSettingEqualizerViewModel() as T
                16 -> ItemMediaInfoViewModel() as T
                17 -> ItemSettingsInformationViewModel(
                    (componentImpl.applicationModule.application as InjectingApplication)
                        .also { ProvisionChecks.checkNotNullFromProvides(it) },
                    componentImpl.downloadStorageCheckProvider.get()
                ) as T
                // createDialogViewModel and provideWebUseCase are invoked on viewModelCImpl at
                // each get() rather than read from componentImpl.
                18 -> LaunchActivityViewModel(
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    DialogComponent.provideWebUseCase(viewModelCImpl),
                    componentImpl.sharedCacheProvider.get()
                ) as T
                19 -> IxveVioListScreenViewModel(
                    componentImpl.pakUseCaseProvider.get()
                ) as T
                20 -> LibraryViewModel(
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    componentImpl.libraryUseCaseProvider.get(),
                    componentImpl.workerProvider.get()
                ) as T
                21 -> LocalCtxBottomSheetDialogViewModel(
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.versionCheckUseCaseProvider.get()
                ) as T
                22 -> LoginActivityViewModel(
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    DialogComponent.provideWebUseCase(viewModelCImpl)
                ) as T
                // LyricsRequestHolder is constructed here on each call rather than taken from a
                // provider, so every LyricsViewModel gets its own holder.
                23 -> LyricsViewModel(
                    componentImpl.connectivityProvider.get(),
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.versionCheckUseCaseProvider.get(),
                    LyricsRequestHolder(
                        componentImpl.lyricsRepositoryProvider.get(),
                        componentImpl.valvotiaProvider.get()
                    ),
                    componentImpl.kinesisLogHelperProvider.get(),
                    componentImpl.settingsUseCaseImplProvider.get()
                ) as T
                24 -> MainActivityForPlayerViewModel(
                    componentImpl.connectivityProvider.get(),
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.versionCheckUseCaseProvider.get(),
                    componentImpl.rightsUrlResolverProvider.get(),
                    componentImpl.zenraRenDownloadRepositoryProvider.get(),
                    componentImpl.recochokuRepositoryProvider.get(),
                    componentImpl.settingsCacheProvider.get()
                ) as T
                25 -> MainActivityViewModel(
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    DialogComponent.provideWebUseCase(viewModelCImpl),
                    componentImpl.downloadStorageCheckProvider.get()
                ) as T
                26 -> MurketStoreListViewModel(
                    componentImpl.dialogManagerProvider.get(),
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.musicUseCaseProvider.get(),
                    componentImpl.murketRightsUseCaseProvider.get()
                ) as T
                // The nested DownloadContentsViewModel is built fresh on each call. It takes its
                // application, network query and download use case from viewModelCImpl.parent,
                // while the outer arguments come from componentImpl. As a result, getNetworkQuery
                // is called twice here, once for each component.
                27 -> MusicStoreViewModel(
                    componentImpl.dialogManagerProvider.get(),
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    DownloadContentsViewModel(
                        (viewModelCImpl.parent.applicationModule.application as InjectingApplication)
                            .also { ProvisionChecks.checkNotNullFromProvides(it) },
                        AppComponent.getNetworkQuery(viewModelCImpl.parent),
                        viewModelCImpl.parent.systemDownloadUseCaseProvider.get()
                    ),
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.musicUseCaseProvider.get(),
                    componentImpl.recochokuRepositoryImplProvider.get(),
                    componentImpl.musicUseCaseImplProvider.get(),
                    componentImpl.videoUseCaseImplProvider.get(),
                    componentImpl.settingsUseCaseBindingProvider.get(),
                    componentImpl.downloadContentsFilterUseCaseProvider.get(),
                    AppComponent.getNetworkQuery(componentImpl),
                    componentImpl.zenraRenDownloadRepositoryProvider.get()
                ) as T
                28 -> OffTimerViewModel(
                    (componentImpl.applicationModule.application as InjectingApplication)
                        .also { ProvisionChecks.checkNotNullFromProvides(it) },
                    componentImpl.offTimerUseCaseProvider.get()
                ) as T
                29 -> PakPhotoViewerScreenViewModel(
                    componentImpl.pakUseCaseProvider.get(),
                    DialogComponent.createDialogViewModel(viewModelCImpl)
                ) as T
                30 -> ZenraRenDownloadableFilterViewModel(
                    componentImpl.downloadContentsFilterUseCaseProvider.get()
                ) as T
                // A new SwipeLiveData wrapping the checked application is made for each
                // PlayerActivityViewModel.
                31 -> PlayerActivityViewModel(
                    SwipeLiveData(
                        (componentImpl.applicationModule.application as InjectingApplication)
                            .also { ProvisionChecks.checkNotNullFromProvides(it) }
                    )
                ) as T
                // This takes downloadContentsFilterProvider, a different provider from the
                // downloadContentsFilterUseCaseProvider used by the header and filter view models.
                32 -> PlayerViewModel(
                    ApplicationModule.provideApplication(
                        componentImpl.applicationModule.application as InjectingApplication
                    ).also { ProvisionChecks.checkNotNullFromProvides(it) },
                    componentImpl.connectivityProvider.get(),
                    componentImpl.rightsUrlResolverProvider.get(),
                    componentImpl.zenraRenDownloadRepositoryProvider.get(),
                    componentImpl.downloadContentsFilterProvider.get(),
                    componentImpl.backgroundWorkerProvider.get()
                ) as T
                33 -> PlaylistCtxBottomSheetDialogViewModel(
                    componentImpl.myPlaylistUseCaseProvider.get(),
                    componentImpl.zenraRenDownloadRepositoryProvider.get()
                ) as T
                34 -> QrReaderActivityViewModel(
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    DialogComponent.provideWebUseCase(viewModelCImpl)
                ) as T
                35 -> QrReaderViewModel(
                    componentImpl.playTimeLogUseCaseProvider.get(),
                    componentImpl.musicUseCaseProvider.get(),
                    componentImpl.dialogManagerProvider.get(),
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    componentImpl.settingsUseCaseBindingProvider.get()
                ) as T
                36 -> SearchAlbumViewModel(
                    componentImpl.downloadDocumentUseCaseProvider.get()
                ) as T
                37 -> SearchArtistViewModel(
                    componentImpl.downloadDocumentUseCaseProvider.get()
                ) as T
                38 -> SearchImageViewModel(
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.downloadDocumentUseCaseProvider.get()
                ) as T
                39 -> SearchMusicViewModel(
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.downloadDocumentUseCaseProvider.get()
                ) as T
                40 -> SearchPagerViewModel() as T
                41 -> SearchRingtoneViewModel(
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.downloadDocumentUseCaseProvider.get()
                ) as T
                42 -> SearchVideoViewModel(
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.downloadDocumentUseCaseProvider.get()
                ) as T
                43 -> SettingsViewModel(
                    componentImpl.settingsUseCaseImplProvider.get(),
                    componentImpl.workManagerProvider.get(),
                    componentImpl.windowManagerProvider.get(),
                    componentImpl.workerProvider.get(),
                    DialogComponent.createDialogViewModel(viewModelCImpl)
                ) as T
                44 -> SingleChoiceDialogViewModel(
                    componentImpl.settingsUseCaseImplProvider.get()
                ) as T
                45 -> SoundQualityViewModel(
                    (componentImpl.applicationModule.application as InjectingApplication)
                        .also { ProvisionChecks.checkNotNullFromProvides(it) },
                    componentImpl.settingsUseCaseImplProvider.get()
                ) as T
                // All fifteen dependencies are fetched when this view model is built, so creating
                // it calls every one of those providers.
                46 -> SplashViewModel(
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.sharedCacheProvider.get(),
                    componentImpl.settingsUseCaseImplProvider.get(),
                    componentImpl.versionCheckUseCaseProvider.get(),
                    componentImpl.oldZenraRenMigrateUseCaseProvider.get(),
                    componentImpl.workerProvider.get(),
                    componentImpl.libraryUseCaseProvider.get(),
                    componentImpl.downloadStorageCheckProvider.get(),
                    componentImpl.rightsUrlResolverProvider.get(),
                    componentImpl.myPlaylistUseCaseProvider.get(),
                    componentImpl.recochokuDownloadUseCaseProvider.get(),
                    componentImpl.pakRightsUseCaseProvider.get(),
                    componentImpl.pakUseCaseProvider.get(),
                    componentImpl.zenraRenDownloadRepositoryProvider.get()
                ) as T
                47 -> TutorialLibrarySyncDialogViewModel(
                    componentImpl.workerProvider.get()
                ) as T
                48 -> VideoQualityViewModel(
                    componentImpl.settingsUseCaseImplProvider.get()
                ) as T
                // The results of settingsUseCaseBindingProvider and settingsUseCaseImplProvider
                // are passed as separate arguments. They come from distinct providers, so each
                // must keep its position.
                49 -> WebViewModel(
                    componentImpl.baseRequestHeaderProvider.get(),
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.settingsUseCaseBindingProvider.get(),
                    componentImpl.musicUseCaseProvider.get(),
                    componentImpl.settingsUseCaseImplProvider.get(),
                    componentImpl.versionCheckUseCaseProvider.get(),
                    componentImpl.pakRightsUseCaseProvider.get(),
                    componentImpl.zenraRenDownloadRepositoryProvider.get()
                ) as T
                else -> throw AssertionError(providerId)
            }
        }
    }
}
