/*
 * Maps each view model's class name to a provider that builds a new instance of that view model on
 * demand. The companion create makes 50 SwitchingProvider objects, gives them the ids 0 to 49 and
 * stores each in its own lateinit field. providerMap then files each field under a class-name
 * string. When a caller invokes get on one of those providers, it switches on its id and collects
 * dependencies from the AppComponent's providers, from helpers on DialogComponent and
 * AppComponent, or from objects built inline, then constructs the view model. To add or remove a
 * view model, four places must change together: the field, the map entry, the id assignment in
 * create and the branch in get.
 */
package app.di3

import app.download.SizeChecks
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.Dispatchers
import com.google.common.collect.ImmutableMap
import app.domain.BarcodeScannerAnalyzers
import app.domain.LyricsRequestHolder
import app.download.DownloadContentsViewModel
import app.list.SwipeLiveData
import jp.zenraren.android.player.feature.darkmode.DarkModeScreenViewModel
import jp.zenraren.android.player.feature.library_pak_list.LibraryPakListScreenViewModel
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

/**
 * Holds one provider per view model and exposes them through the providerMap override of the
 * ActivityComponentBase member. Build instances with create. A bare constructor leaves all 50
 * lateinit fields unset, so the first providerMap call would throw
 * UninitializedPropertyAccessException on the first field it reads.
 */
internal class ViewModelFactoryMap : ActivityComponentBase() {
    // Keys are the fully qualified class names of the view models.
    override fun providerMap(): ImmutableMap<String, SwitchingProvider<*>> {
        // The value 50 used here and in the builder below equals the number of put calls that
        // follow and the number of ids, 0 to 49, handed out in create. If a view model is added or
        // removed, these counts must be updated together.
        SizeChecks.requireNonNegative(50, "expectedSize")
        // A new builder is made on every call, so each providerMap call returns a fresh
        // ImmutableMap. That map holds the provider objects currently stored in the fields; the
        // providers themselves are not recreated.
        val builder = ImmutableMap.builderWithExpectedSize<String, SwitchingProvider<*>>(50)
        // Keys are plain strings, so the compiler does not tie them to the imported classes. A
        // misspelled or stale name leaves that view model unreachable through the map while its
        // provider still exists. The built map keeps this insertion order when iterated.
        builder.put("jp.zenraren.android.player.ui.viewmodel.AccountListViewModel", accountListViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.ArtistListViewModel", artistListViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel", castPlayerViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.ContentsTransferViewModel", contentsTransferViewModelProvider)
        // DarkModeScreenViewModel lives under the feature package, not ui.viewmodel, and its key
        // follows that real package. The same holds for LibraryPakListScreenViewModel and
        // PakPhotoViewerScreenViewModel below.
        builder.put("jp.zenraren.android.player.feature.darkmode.DarkModeScreenViewModel", darkModeScreenViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.DevelopSettingsViewModel", developSettingsViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.EditMyPlaylistListViewModel", editMyPlaylistListViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.EnvDialogViewModel", envDialogViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.EqualizerViewModel", equalizerViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.HeaderMurketContentsFilterViewModel", headerMurketContentsFilterViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.HeaderMusicStoreContentsFilterComposeViewModel", headerMusicStoreContentsFilterComposeViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.HeaderZenraRenContentsFilterViewModel", headerZenraRenContentsFilterViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.HeaderPlaybackButtonsViewModel", headerPlaybackButtonsViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.HeaderRecentlyPlayedViewModel", headerRecentlyPlayedViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.HeaderRecochokuContentsFilterViewModel", headerRecochokuContentsFilterViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.ItemCtxMenuSettingEqualizerViewModel", itemCtxMenuSettingEqualizerViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.ItemMediaInfoViewModel", itemMediaInfoViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.ItemSettingsInformationViewModel", itemSettingsInformationViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.LaunchActivityViewModel", launchActivityViewModelProvider)
        builder.put("jp.zenraren.android.player.feature.library_pak_list.LibraryPakListScreenViewModel", libraryPakListScreenViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.LibraryViewModel", libraryViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.LocalCtxBottomSheetDialogViewModel", localCtxBottomSheetDialogViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.LoginActivityViewModel", loginActivityViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.LyricsViewModel", lyricsViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel", mainActivityForPlayerViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel", mainActivityViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.MurketStoreListViewModel", murketStoreListViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel", musicStoreViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.OffTimerViewModel", offTimerViewModelProvider)
        builder.put("jp.zenraren.android.player.feature.pak_photo_viewer.PakPhotoViewerScreenViewModel", pakPhotoViewerScreenViewModelProvider)
        // ZenraRenDownloadableFilterViewModel sits among the P entries here and takes id 30 in
        // create. The order here and in create is therefore not alphabetical by class name. What
        // matters is that each key is paired with the field whose id builds that class.
        builder.put("jp.zenraren.android.player.ui.viewmodel.ZenraRenDownloadableFilterViewModel", zenraRenDownloadableFilterViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.PlayerActivityViewModel", playerActivityViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.PlayerViewModel", playerViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.PlaylistCtxBottomSheetDialogViewModel", playlistCtxBottomSheetDialogViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.QrReaderActivityViewModel", qrReaderActivityViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.QrReaderViewModel", qrReaderViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.SearchAlbumViewModel", searchAlbumViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.SearchArtistViewModel", searchArtistViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.SearchImageViewModel", searchImageViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.SearchMusicViewModel", searchMusicViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel", searchPagerViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.SearchRingtoneViewModel", searchRingtoneViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.SearchVideoViewModel", searchVideoViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.SettingsViewModel", settingsViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.SingleChoiceDialogViewModel", singleChoiceDialogViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.SoundQualityViewModel", soundQualityViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.SplashViewModel", splashViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.TutorialLibrarySyncDialogViewModel", tutorialLibrarySyncDialogViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.VideoQualityViewModel", videoQualityViewModelProvider)
        builder.put("jp.zenraren.android.player.ui.viewmodel.WebViewModel", webViewModelProvider)
        // buildOrThrow throws IllegalArgumentException if two puts used the same key. A duplicated
        // class name therefore fails on the first providerMap call instead of silently replacing
        // an entry.
        return builder.buildOrThrow()
    }

    /**
     * Each field is assigned once in create with a fixed id. The map stores the object it reads
     * when it is built, so reassigning a field later affects only maps built after that.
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
    lateinit var libraryPakListScreenViewModelProvider: SwitchingProvider<*>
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
     * create is the only place in this class that fills the fields. Both components passed to it
     * are captured by every provider, and each provider uses them again on every get call.
     */
    companion object {
        /** A view model component over the two parent components, each provider set to its id. */
        fun create(componentImpl: AppComponent, viewModelCImpl: DialogComponent): ViewModelFactoryMap =
            ViewModelFactoryMap().also {
            // The id is the only thing that distinguishes the 50 providers, and it selects the
            // branch in SwitchingProvider.get. For example, searchAlbumViewModelProvider gets 36,
            // and providerMap files it under the SearchAlbumViewModel key. A lookup of that key
            // followed by get lands in branch 36, which builds SearchAlbumViewModel from
            // searchUseCaseProvider. If two fields shared an id, two keys would build the same
            // class.
            it.accountListViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 0)
            it.artistListViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 1)
            it.castPlayerViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 2)
            it.contentsTransferViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 3)
            it.darkModeScreenViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 4)
            it.developSettingsViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 5)
            it.editMyPlaylistListViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 6)
            it.envDialogViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 7)
            it.equalizerViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 8)
            it.headerMurketContentsFilterViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 9)
            it.headerMusicStoreContentsFilterComposeViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 10)
            it.headerZenraRenContentsFilterViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 11)
            it.headerPlaybackButtonsViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 12)
            it.headerRecentlyPlayedViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 13)
            it.headerRecochokuContentsFilterViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 14)
            it.itemCtxMenuSettingEqualizerViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 15)
            it.itemMediaInfoViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 16)
            it.itemSettingsInformationViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 17)
            it.launchActivityViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 18)
            it.libraryPakListScreenViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 19)
            it.libraryViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 20)
            it.localCtxBottomSheetDialogViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 21)
            it.loginActivityViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 22)
            it.lyricsViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 23)
            it.mainActivityForPlayerViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 24)
            it.mainActivityViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 25)
            it.murketStoreListViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 26)
            it.musicStoreViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 27)
            it.offTimerViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 28)
            it.pakPhotoViewerScreenViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 29)
            it.zenraRenDownloadableFilterViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 30)
            it.playerActivityViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 31)
            it.playerViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 32)
            it.playlistCtxBottomSheetDialogViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 33)
            it.qrReaderActivityViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 34)
            it.qrReaderViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 35)
            it.searchAlbumViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 36)
            it.searchArtistViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 37)
            it.searchImageViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 38)
            it.searchMusicViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 39)
            it.searchPagerViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 40)
            it.searchRingtoneViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 41)
            it.searchVideoViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 42)
            it.settingsViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 43)
            it.singleChoiceDialogViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 44)
            it.soundQualityViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 45)
            it.splashViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 46)
            it.tutorialLibrarySyncDialogViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 47)
            it.videoQualityViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 48)
            // 49 is the highest id, and get has no branch above it. A new provider therefore needs
            // both a new id here and a matching new branch in get.
            it.webViewModelProvider = SwitchingProvider<Any>(componentImpl, viewModelCImpl, 49)
            }
    }

    /**
     * One provider class serves every view model by switching on providerId, instead of having one
     * class per view model. create makes every instance with the type argument Any. The as T casts
     * in get are unchecked under erasure, so a wrong class only surfaces where the caller casts
     * the result.
     */
    class SwitchingProvider<T>(
        val componentImpl: AppComponent,
        val viewModelCImpl: DialogComponent,
        val providerId: Int,
    ) : Provider<T> {
        /**
         * Each call runs its branch again and returns a new view model instance; nothing is cached
         * in this class. Dependencies come from three sources: the get of providers on
         * componentImpl, static helpers on DialogComponent and AppComponent that take a component,
         * and objects constructed inline within the branch.
         */
        override fun get(): T {
            // providerId cannot change after construction, so a given provider always builds the
            // same class. Ids from create lie between 0 and 49. Any other value reaches the else
            // branch, which throws AssertionError carrying the id.
            return when (providerId) {
                // Arguments are positional, so their order must match the AccountListViewModel
                // constructor. This entry passes ten values, with the Main dispatcher eighth.
                // Kotlin evaluates arguments left to right, so the provider get calls run in the
                // order written.
                0 -> AccountListViewModel(
                    componentImpl.loginUseCaseProvider.get(),
                    componentImpl.downloadContentsFilterUseCaseProvider.get(),
                    componentImpl.webUseCaseProvider.get(),
                    componentImpl.eventLoggerProvider.get(),
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    componentImpl.apiErrorHandlerProvider.get(),
                    AppComponent.connectivityCheckerOf(componentImpl),
                    run {
                        // Read only; the value itself is not used.
                        Dispatchers.Default
                        // Only the main dispatcher reaches the constructor, and it first passes
                        // through Preconditions.checkNotNullFromProvides.
                        Dispatchers.Main.also { Preconditions.checkNotNullFromProvides(it) }
                    },
                    componentImpl.systemDownloadContentsControllerProvider.get(),
                    componentImpl.recochokuUseCaseProvider.get()
                ) as T
                // This is the only branch that reads clearDataUseCaseProvider.
                1 -> ArtistListViewModel(
                    componentImpl.clearDataUseCaseProvider.get()
                ) as T
                // This entry and PlayerViewModel route the application through
                // ApplicationContextModule_ProvideApplicationFactory.provideApplication before the check, unlike the entries that
                // pass the cast application directly. The cast to InjectingApplication throws
                // ClassCastException if the application is of another type.
                2 -> CastPlayerViewModel(
                    (ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule) as InjectingApplication).also { Preconditions.checkNotNullFromProvides(it) },
                    componentImpl.screenCaptureDetectorProvider.get(),
                    componentImpl.castPlayerControllerProvider.get(),
                    componentImpl.playerUseCaseProvider.get(),
                    componentImpl.preferenceStorageProvider.get()
                ) as T
                // This view model takes no arguments, like entries 12, 13, 15, 16 and 40. Such
                // branches read neither component and simply construct a new object each time.
                3 -> ContentsTransferViewModel() as T
                // settingsUseCaseProvider is read by many branches here: 4, 5, 7, 8, 23, 43, 44,
                // 45, 46, 48 and 49. This entry takes it as its only argument.
                4 -> DarkModeScreenViewModel(
                    componentImpl.settingsUseCaseProvider.get()
                ) as T
                // This receives the results of both musicUseCaseProvider and
                // loginUseCaseProvider as separate arguments, and the two are not interchangeable.
                5 -> DevelopSettingsViewModel(
                    componentImpl.settingsUseCaseProvider.get(),
                    componentImpl.musicUseCaseProvider.get(),
                    componentImpl.videoUseCaseProvider.get(),
                    componentImpl.imageUseCaseProvider.get(),
                    componentImpl.dialogManagerProvider.get(),
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    componentImpl.deleteContentUseCaseProvider.get(),
                    componentImpl.screenCaptureDetectorProvider.get(),
                    componentImpl.loginUseCaseProvider.get(),
                    (ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule) as InjectingApplication)
                        .also { Preconditions.checkNotNullFromProvides(it) }
                ) as T
                // myPlaylistUseCaseProvider is also read by entries 33 and 46.
                6 -> EditMyPlaylistListViewModel(
                    componentImpl.myPlaylistUseCaseProvider.get()
                ) as T
                // This has the same single settings dependency as entries 4, 8, 44 and 48. These
                // branches differ only in the class they construct.
                7 -> EnvDialogViewModel(
                    componentImpl.settingsUseCaseProvider.get()
                ) as T
                8 -> EqualizerViewModel(
                    componentImpl.settingsUseCaseProvider.get()
                ) as T
                // Entries 9, 10, 11, 14 and 30 each take only
                // downloadContentsFilterUseCaseProvider. Entries 0 and 27 also read it, alongside
                // other dependencies.
                9 -> HeaderMurketContentsFilterViewModel(
                    componentImpl.downloadContentsFilterUseCaseProvider.get()
                ) as T
                10 -> HeaderMusicStoreContentsFilterComposeViewModel(
                    componentImpl.downloadContentsFilterUseCaseProvider.get()
                ) as T
                11 -> HeaderZenraRenContentsFilterViewModel(
                    componentImpl.downloadContentsFilterUseCaseProvider.get()
                ) as T
                // This view model is constructed with no dependencies, and a new instance is made
                // on every get call.
                12 -> HeaderPlaybackButtonsViewModel() as T
                13 -> HeaderRecentlyPlayedViewModel() as T
                // Id 14 also reads only the download contents filter provider, even though its key
                // comes after HeaderRecentlyPlayedViewModel.
                14 -> HeaderRecochokuContentsFilterViewModel(
                    componentImpl.downloadContentsFilterUseCaseProvider.get()
                ) as T
                15 -> ItemCtxMenuSettingEqualizerViewModel() as T
                16 -> ItemMediaInfoViewModel() as T
                // Every branch that needs the application (2, 5, 17, 27, 28, 31, 32 and 45) gets
                // it through
                // ApplicationContextModule_ProvideApplicationFactory.provideApplication, casts it
                // to InjectingApplication and passes it to Preconditions.checkNotNullFromProvides.
                // The cast throws ClassCastException if the application is of another type, so all
                // of these branches fail the same way.
                17 -> ItemSettingsInformationViewModel(
                    (ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule) as InjectingApplication)
                        .also { Preconditions.checkNotNullFromProvides(it) },
                    componentImpl.appNoticesUseCaseProvider.get()
                ) as T
                // Entries 18, 22, 25 and 34 take the web use case from
                // DialogComponent.provideWebUseCase(viewModelCImpl). Entries 0, 27, 35 and 49 read
                // componentImpl.webUseCaseProvider instead. These are two separate sources, so
                // moving an entry from one to the other changes where its value comes from.
                18 -> LaunchActivityViewModel(
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    DialogComponent.provideWebUseCase(viewModelCImpl),
                    componentImpl.deviceIdRegistrarProvider.get()
                ) as T
                // pakUseCaseProvider is also read by entries 29 and 46.
                19 -> LibraryPakListScreenViewModel(
                    componentImpl.pakUseCaseProvider.get()
                ) as T
                // libraryWorkSchedulerProvider is also read by entries 43, 46 and 47.
                // libraryUseCaseProvider is also read by entry 46.
                20 -> LibraryViewModel(
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    componentImpl.libraryUseCaseProvider.get(),
                    componentImpl.libraryWorkSchedulerProvider.get(),
                    componentImpl.playbackHistoryRepositoryProvider.get()
                ) as T
                // versionCheckUseCaseProvider is also read by entries 23, 24, 46 and 49.
                // apiErrorHandlerProvider comes first here, as it also does in the search entries.
                21 -> LocalCtxBottomSheetDialogViewModel(
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.versionCheckUseCaseProvider.get()
                ) as T
                // This takes the same two DialogComponent-derived arguments as entry 34, in the
                // same order: the dialog view model first, then the web use case.
                22 -> LoginActivityViewModel(
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    DialogComponent.provideWebUseCase(viewModelCImpl)
                ) as T
                // LyricsRequestHolder is constructed inside this branch, so each LyricsViewModel
                // gets its own holder, built from the current results of lyricsRepositoryProvider
                // and valvotiaProvider. No other branch reads those two providers.
                23 -> LyricsViewModel(
                    componentImpl.screenCaptureDetectorProvider.get(),
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.versionCheckUseCaseProvider.get(),
                    LyricsRequestHolder(
                        componentImpl.lyricsRepositoryProvider.get(),
                        componentImpl.valvotiaProvider.get()
                    ),
                    componentImpl.kinesisLogHelperProvider.get(),
                    componentImpl.settingsUseCaseProvider.get()
                ) as T
                // screenRecordingObserverProvider and toastManagerProvider are read only in this
                // branch. The first three arguments appear in the same order as the first three
                // arguments of LyricsViewModel.
                24 -> MainActivityForPlayerViewModel(
                    componentImpl.screenCaptureDetectorProvider.get(),
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.versionCheckUseCaseProvider.get(),
                    componentImpl.playerUseCaseProvider.get(),
                    componentImpl.eventLoggerProvider.get(),
                    componentImpl.screenRecordingObserverProvider.get(),
                    componentImpl.toastManagerProvider.get()
                ) as T
                // appNoticesUseCaseProvider is also read by entries 17 and 46.
                25 -> MainActivityViewModel(
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    DialogComponent.provideWebUseCase(viewModelCImpl),
                    componentImpl.appNoticesUseCaseProvider.get()
                ) as T
                // murketStoreUseCaseProvider appears only in this entry. dialogManagerProvider is
                // also read by entries 5, 27 and 35.
                26 -> MurketStoreListViewModel(
                    componentImpl.dialogManagerProvider.get(),
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.loginUseCaseProvider.get(),
                    componentImpl.murketStoreUseCaseProvider.get()
                ) as T
                // The inline DownloadContentsViewModel takes all three of its arguments from
                // viewModelCImpl.parent, while MusicStoreViewModel's other arguments come from
                // componentImpl. As a result, connectivityCheckerOf is called twice in this
                // branch, once on each component. The nested view model is built fresh on every
                // call and does not come from this map.
                27 -> MusicStoreViewModel(
                    componentImpl.dialogManagerProvider.get(),
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    DownloadContentsViewModel(
                        (ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.parent.applicationContextModule) as InjectingApplication)
                            .also { Preconditions.checkNotNullFromProvides(it) },
                        AppComponent.connectivityCheckerOf(viewModelCImpl.parent),
                        viewModelCImpl.parent.systemDownloadContentsControllerProvider.get()
                    ),
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.loginUseCaseProvider.get(),
                    componentImpl.musicStoreUseCaseProvider.get(),
                    componentImpl.musicUseCaseProvider.get(),
                    componentImpl.videoUseCaseProvider.get(),
                    componentImpl.webUseCaseProvider.get(),
                    componentImpl.downloadContentsFilterUseCaseProvider.get(),
                    AppComponent.connectivityCheckerOf(componentImpl),
                    componentImpl.eventLoggerProvider.get()
                ) as T
                // offTimerUseCaseProvider is read only in this branch.
                28 -> OffTimerViewModel(
                    (ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule) as InjectingApplication)
                        .also { Preconditions.checkNotNullFromProvides(it) },
                    componentImpl.offTimerUseCaseProvider.get()
                ) as T
                // The key for this view model uses the feature.pak_photo_viewer package. The pak
                // use case is passed before the dialog view model here.
                29 -> PakPhotoViewerScreenViewModel(
                    componentImpl.pakUseCaseProvider.get(),
                    DialogComponent.createDialogViewModel(viewModelCImpl)
                ) as T
                // This branch builds the class whose key was put between OffTimerViewModel and
                // PlayerActivityViewModel. It takes only the download contents filter provider.
                30 -> ZenraRenDownloadableFilterViewModel(
                    componentImpl.downloadContentsFilterUseCaseProvider.get()
                ) as T
                // A SwipeLiveData wrapping the application is built inline on each call, so every
                // PlayerActivityViewModel gets its own instance.
                31 -> PlayerActivityViewModel(
                    SwipeLiveData(
                        (ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule) as InjectingApplication)
                            .also { Preconditions.checkNotNullFromProvides(it) }
                    )
                ) as T
                // This takes inAppReviewUseCaseProvider, a different provider from the
                // downloadContentsFilterUseCaseProvider used by the header and filter view models.
                32 -> PlayerViewModel(
                    (ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule) as InjectingApplication).also { Preconditions.checkNotNullFromProvides(it) },
                    componentImpl.screenCaptureDetectorProvider.get(),
                    componentImpl.playerUseCaseProvider.get(),
                    componentImpl.eventLoggerProvider.get(),
                    componentImpl.inAppReviewUseCaseProvider.get(),
                    componentImpl.playerHolderProvider.get()
                ) as T
                // eventLoggerProvider is read by entries 0, 24, 27, 32, 33, 46 and 49.
                33 -> PlaylistCtxBottomSheetDialogViewModel(
                    componentImpl.myPlaylistUseCaseProvider.get(),
                    componentImpl.eventLoggerProvider.get()
                ) as T
                // This passes the same pair of arguments as LoginActivityViewModel.
                34 -> QrReaderActivityViewModel(
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    DialogComponent.provideWebUseCase(viewModelCImpl)
                ) as T
                // The QR code analyzers are built here on each call, like LyricsRequestHolder.
                35 -> QrReaderViewModel(
                    BarcodeScannerAnalyzers(),
                    componentImpl.loginUseCaseProvider.get(),
                    componentImpl.dialogManagerProvider.get(),
                    componentImpl.webUseCaseProvider.get(),
                    DialogComponent.createDialogViewModel(viewModelCImpl)
                ) as T
                // Entries 36 to 39, 41 and 42 all depend on searchUseCaseProvider. Entries 36 and
                // 37 take it alone; the others take it after apiErrorHandlerProvider.
                36 -> SearchAlbumViewModel(
                    componentImpl.searchUseCaseProvider.get()
                ) as T
                37 -> SearchArtistViewModel(
                    componentImpl.searchUseCaseProvider.get()
                ) as T
                38 -> SearchImageViewModel(
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.searchUseCaseProvider.get()
                ) as T
                39 -> SearchMusicViewModel(
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.searchUseCaseProvider.get()
                ) as T
                // SearchPagerViewModel takes no arguments, unlike the search entries around it.
                40 -> SearchPagerViewModel() as T
                41 -> SearchRingtoneViewModel(
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.searchUseCaseProvider.get()
                ) as T
                42 -> SearchVideoViewModel(
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.searchUseCaseProvider.get()
                ) as T
                // workManagerProvider and loadAlbumArtUseCaseProvider appear only in this entry.
                // The dialog view model comes last here.
                43 -> SettingsViewModel(
                    componentImpl.settingsUseCaseProvider.get(),
                    componentImpl.workManagerProvider.get(),
                    componentImpl.loadAlbumArtUseCaseProvider.get(),
                    componentImpl.libraryWorkSchedulerProvider.get(),
                    DialogComponent.createDialogViewModel(viewModelCImpl)
                ) as T
                44 -> SingleChoiceDialogViewModel(
                    componentImpl.settingsUseCaseProvider.get()
                ) as T
                // This is one of the branches that casts and checks the application, followed by
                // the settings use case.
                45 -> SoundQualityViewModel(
                    (ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule) as InjectingApplication)
                        .also { Preconditions.checkNotNullFromProvides(it) },
                    componentImpl.settingsUseCaseProvider.get()
                ) as T
                // This is the largest constructor in the class, with fifteen arguments read in the
                // order written. Every get call runs before SplashViewModel is constructed.
                // oldZenraRenMigrateUseCaseProvider and recochokuDownloadUseCaseProvider are read
                // only in this branch. deviceIdRegistrarProvider is also read by entry 18, and
                // checkLoginUseCaseProvider by entry 49.
                46 -> SplashViewModel(
                    DialogComponent.createDialogViewModel(viewModelCImpl),
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.deviceIdRegistrarProvider.get(),
                    componentImpl.settingsUseCaseProvider.get(),
                    componentImpl.versionCheckUseCaseProvider.get(),
                    componentImpl.oldZenraRenMigrateUseCaseProvider.get(),
                    componentImpl.libraryWorkSchedulerProvider.get(),
                    componentImpl.libraryUseCaseProvider.get(),
                    componentImpl.appNoticesUseCaseProvider.get(),
                    componentImpl.playerUseCaseProvider.get(),
                    componentImpl.myPlaylistUseCaseProvider.get(),
                    componentImpl.recochokuDownloadUseCaseProvider.get(),
                    componentImpl.checkLoginUseCaseProvider.get(),
                    componentImpl.pakUseCaseProvider.get(),
                    componentImpl.eventLoggerProvider.get()
                ) as T
                // This takes libraryWorkSchedulerProvider alone, the same scheduler that entries
                // 20, 43 and 46 read.
                47 -> TutorialLibrarySyncDialogViewModel(
                    componentImpl.libraryWorkSchedulerProvider.get()
                ) as T
                // This branch takes only the settings use case, like entries 4, 7, 8 and 44.
                48 -> VideoQualityViewModel(
                    componentImpl.settingsUseCaseProvider.get()
                ) as T
                // The results of webUseCaseProvider and settingsUseCaseProvider
                // are passed as separate arguments. They come from distinct providers, so each
                // must keep its position.
                49 -> WebViewModel(
                    componentImpl.baseRequestHeaderBuilderProvider.get(),
                    componentImpl.apiErrorHandlerProvider.get(),
                    componentImpl.webUseCaseProvider.get(),
                    componentImpl.loginUseCaseProvider.get(),
                    componentImpl.settingsUseCaseProvider.get(),
                    componentImpl.versionCheckUseCaseProvider.get(),
                    componentImpl.checkLoginUseCaseProvider.get(),
                    componentImpl.eventLoggerProvider.get()
                ) as T
                else -> throw AssertionError(providerId)
            }
        }
    }
}
