/*
 * Builds the app's object graph for Hilt's Android components. AppComponent keeps one Provider
 * field per application-wide binding, and SwitchingProvider.get builds the type for a field's id,
 * reading the other fields that type needs. Most fields wrap that in DoubleCheck, so a binding is
 * made on its first get and then reused; constructing AppComponent builds nothing. The activity,
 * fragment, service, view model and worker components below hold references to AppComponent and to
 * the retained DialogComponent, and inject members from those providers. Each builder requires its
 * seed object through Preconditions before build.
 */
package app.di3

import service.config.TimeConstants
import app.download.CloudRightsVideoViewModel
import app.download.ItemCloudRightsMusicViewModel
import app.download.RightsAlbumViewModel
import app.notice.detail.AppNoticeDetailViewModel
import app.ui.callbacks.AccountListInjector
import app.ui.callbacks.AddMyPlaylistItemFragmentInjector
import app.ui.callbacks.AlbumListFragmentInjector
import app.ui.callbacks.ArtistDetailInjector
import app.ui.callbacks.LocalAlbumDetailFragmentInjector
import app.ui.callbacks.AppNoticeDetailInjector
import app.ui.callbacks.ArgumentInjector
import app.ui.callbacks.PakAlbumDetailInjector
import app.ui.callbacks.LibraryPakAlbumDetailFragmentInjector
import library.pakalbumdetail.ui.LibraryPakAlbumDetailViewModel
import jp.zenraren.android.player.ui.fragment.LibraryPakAlbumDetailFragment
import app.ui.callbacks.ComponentEntryPoint
import app.ui.callbacks.ComponentMarker
import app.ui.callbacks.DataInjector
import app.ui.callbacks.DevelopSettingsInjector
import app.ui.callbacks.DevelopMurketStoreListFragmentInjector
import app.ui.callbacks.DownloadTopInjector
import app.ui.callbacks.EditMyPlaylistFragmentInjector
import app.ui.callbacks.EditMyPlaylistListFragmentInjector
import app.ui.callbacks.SearchRingtoneFragmentInjector
import app.ui.callbacks.EqualizerInjector
import app.ui.callbacks.PakAlbumListInjector
import app.ui.callbacks.FragmentInjectorMarker
import app.ui.callbacks.DarkModeFragmentInjector
import app.ui.callbacks.ImageListFragmentInjector
import app.ui.callbacks.ImageSlidePagerFragmentInjector
import app.ui.callbacks.InjectorMarker
import app.ui.callbacks.PakStartGuideFragmentInjector
import app.ui.callbacks.LayoutFragmentComponent
import app.ui.callbacks.LibraryFragmentInjector
import app.ui.callbacks.ManagedFragmentInjector
import app.ui.callbacks.MarkerInjector
import app.ui.callbacks.MusicStoreFragmentInjector
import app.ui.callbacks.MyPlaylistDetailInjector
import app.ui.callbacks.MyPlaylistFragmentInjector
import app.ui.callbacks.PakListFragmentInjector
import app.ui.callbacks.PakPhotoViewerFragmentInjector
import app.ui.callbacks.PlaybackPlaylistBottomSheetInjector
import app.ui.callbacks.PlayerInjector
import app.ui.callbacks.LyricsFragmentInjector
import jp.zenraren.android.player.ui.fragment.LyricsFragment
import app.player.session.MediaSessionPlayer
import app.ui.callbacks.VideoPlayerFragmentInjector
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import jp.zenraren.android.player.ui.fragment.WebFragment
import app.ui.callbacks.WebFragmentInjector
import app.ui.callbacks.UsedLicenseInjector
import app.ui.callbacks.AppNoticeListFragmentInjector
import app.ui.callbacks.ArtistListFragmentInjector
import jp.zenraren.android.player.ui.fragment.ArtistListFragment
import app.ui.callbacks.VideoListFragmentInjector
import app.ui.callbacks.LibraryPakAlbumListFragmentInjector
import jp.zenraren.android.player.ui.fragment.LibraryPakAlbumListFragment
import library.pakalbum.ui.LibraryPakAlbumListViewModel
import app.viewmodel.VideoListViewModel
import jp.zenraren.android.player.ui.fragment.VideoListFragment
import app.viewmodel.AppNoticeListViewModel
import jp.zenraren.android.player.ui.fragment.AppNoticeListFragment
import jp.zenraren.android.player.ui.fragment.UsedLicenseFragment
import app.domain.EnvironmentHolder
import app.ui.callbacks.PlaylistDetailInjector
import app.ui.callbacks.PlaylistFragmentInjector
import app.ui.callbacks.QrReaderInjector
import app.ui.callbacks.RecochokuAlbumDetailFragmentInjector
import app.ui.callbacks.RecochokuFragmentInjector
import app.ui.callbacks.RingtoneListInjector
import app.ui.callbacks.MusicListInjector
import app.ui.callbacks.SearchArtistFragment
import app.ui.callbacks.SearchRingtoneFragment
import app.ui.callbacks.SearchFragmentInjector
import app.ui.callbacks.SearchImageFragment
import app.ui.callbacks.SearchMusicFragment
import app.ui.callbacks.SearchResultFragment
import app.ui.callbacks.SearchVideoFragment
import app.ui.callbacks.SettingsFragmentInjector
import app.ui.callbacks.SoundQualityComponent
import app.ui.callbacks.SplashInjector
import app.ui.callbacks.ZenraRenAlbumDetailInjector
import app.ui.callbacks.ZenraRenInjector
import app.viewmodel.AddPlaylistItemViewModel
import app.viewmodel.AddToNextViewModel
import app.viewmodel.ItemSettingsSingleLineViewModel
import app.viewmodel.ContentsRepositoryProvider
import app.viewmodel.PlaylistRepositoryProvider
import app.viewmodel.ItemSettingsDoubleLineViewModel
import app.viewmodel.SettingsItem
import app.viewmodel.SettingsSwitchViewModel
import app.viewmodel.ToggleSetting
import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl
import app.viewmodel.MusicStoreAlbumViewModel
import app.ui.callbacks.MusicStoreAlbumDetailFragmentInjector
import app.ui.callbacks.MurketAlbumDetailInjector
import app.ui.callbacks.MurketStoreInjector
import app.download.ImageDownloadDelegate
import app.download.ItemCloudRightsImageViewModel
import app.viewmodel.MurketAlbumDetailViewModel
import app.viewmodel.MurketStoreViewModel
import jp.zenraren.android.player.model.MurketRightsAlbumImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment
import app.viewmodel.SettingsItemEntryPoint
import app.viewmodel.SingleLineSettingsItem
import app.viewmodel.AddToPlaylistViewModel
import app.viewmodel.AddToPlaybackPlaylistViewModel
import app.viewmodel.AlbumViewModel
import app.viewmodel.LocalAlbumDetailScreenViewModel
import app.viewmodel.ArtistViewModel
import app.viewmodel.ArtistDetailHeaderViewModel
import app.viewmodel.LocalMediaViewModel
import app.viewmodel.AssistedStringHolderViewModel
import app.viewmodel.ContentsAlbumViewModel
import app.viewmodel.ContentsDetailViewModel
import app.viewmodel.ContentsTitleViewModel
import app.viewmodel.DeleteAlbumViewModel
import app.viewmodel.DeletePlaylistViewModel
import app.viewmodel.DownloadTopViewModel
import app.viewmodel.EditMyPlaylistViewModel
import app.viewmodel.HeaderEditMyPlaylistViewModel
import app.viewmodel.ItemLocalArtistViewModel
import app.viewmodel.ItemViewModel
import app.viewmodel.ItemsViewModel
import app.viewmodel.LibraryToolbarViewModel
import app.viewmodel.ListSortViewModel
import app.viewmodel.StringInputViewModel
import app.viewmodel.LocalImageViewModel
import app.viewmodel.LocalMusicViewModel
import app.viewmodel.LocalMusicItemViewModel
import app.viewmodel.LocalVideoViewModel
import app.viewmodel.MyPlaylistDetailViewModel
import app.viewmodel.MyPlaylistItemViewModel
import app.viewmodel.MyPlaylistDetailScreenViewModel
import app.viewmodel.MyPlaylistListViewModel
import app.viewmodel.MyPlaylistViewModel
import app.viewmodel.PlayQueueViewModel
import app.viewmodel.PlaylistEditViewModel
import app.viewmodel.PresetViewModel
import app.viewmodel.QueueItemViewModel
import app.viewmodel.RecochokuAlbumViewModel
import app.viewmodel.SearchMyPlaylistViewModel
import app.viewmodel.TextEditViewModel
import pakalbumdetail.PakAlbumDetailViewModel
import jp.zenraren.android.player.ui.dialog.AddMyPlaylistItemBottomSheetDialogFragment
import jp.zenraren.android.player.ui.dialog.AddMyPlaylistItemBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.AlbumContentsCtxBottomSheetDialogFragment
import jp.zenraren.android.player.ui.dialog.AlbumContentsCtxBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.AlbumCtxBottomSheetDialogFragment
import jp.zenraren.android.player.ui.dialog.AlbumCtxBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.ArtistAlbumCtxBottomSheetDialogFragment
import jp.zenraren.android.player.ui.dialog.ArtistAlbumCtxBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.ArtistContentsCtxBottomSheetDialogFragment
import jp.zenraren.android.player.ui.dialog.ArtistContentsCtxBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.BaseDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.ContentsCtxBottomSheetBase
import jp.zenraren.android.player.ui.dialog.ContentsCtxBottomSheetDialogFragment
import jp.zenraren.android.player.ui.dialog.ContentsCtxBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.DatePickerDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.DownloadableFilterBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.EditMyPlaylistBottomSheetDialogFragment
import jp.zenraren.android.player.ui.dialog.EditMyPlaylistBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.MediaInfoDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.MyPlaylistBottomSheetDialogFragment
import jp.zenraren.android.player.ui.dialog.MyPlaylistBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.PlayerCtxBottomSheetDialogFragment
import jp.zenraren.android.player.ui.dialog.PlayerCtxBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.PlaylistCtxBottomSheetDialogFragment
import jp.zenraren.android.player.ui.dialog.PlaylistCtxBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.SingleChoiceDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.SortBottomSheetDialogFragment
import jp.zenraren.android.player.ui.dialog.SortBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.TermsAgreedDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.TimePickerDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.TutorialLibrarySyncDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.UnSupportShortcutDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.fragment.AccountListFragment
import jp.zenraren.android.player.ui.fragment.AddMyPlaylistItemFragment
import jp.zenraren.android.player.ui.fragment.AlbumListFragment
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment
import jp.zenraren.android.player.ui.fragment.LocalAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.AppNoticeDetailFragment
import jp.zenraren.android.player.ui.fragment.PakAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment
import jp.zenraren.android.player.ui.fragment.DevelopMurketStoreListFragment
import jp.zenraren.android.player.ui.fragment.DownloadTopFragment
import jp.zenraren.android.player.ui.fragment.EditMyPlaylistFragment
import jp.zenraren.android.player.ui.fragment.EditMyPlaylistListFragment
import jp.zenraren.android.player.ui.fragment.EqualizerFragment
import jp.zenraren.android.player.ui.fragment.PakAlbumListFragment
import jp.zenraren.android.player.ui.fragment.ImageListFragment
import jp.zenraren.android.player.ui.fragment.ImageSlidePagerFragment
import jp.zenraren.android.player.ui.fragment.PakStartGuideFragment
import jp.zenraren.android.player.ui.fragment.LibraryFragment
import jp.zenraren.android.player.ui.fragment.MusicStoreFragment
import jp.zenraren.android.player.ui.fragment.MyPlaylistDetailFragment
import jp.zenraren.android.player.ui.fragment.MyPlaylistFragment
import jp.zenraren.android.player.ui.fragment.PakListFragment
import jp.zenraren.android.player.ui.fragment.PakPhotoViewerFragment
import jp.zenraren.android.player.ui.fragment.PlaybackPlaylistBottomSheetFragment
import jp.zenraren.android.player.ui.fragment.PlayerFragment
import jp.zenraren.android.player.ui.fragment.QrReaderFragment
import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import jp.zenraren.android.player.ui.fragment.RingtoneListFragment
import jp.zenraren.android.player.ui.fragment.MusicListFragment
import jp.zenraren.android.player.ui.fragment.SearchFragment
import jp.zenraren.android.player.ui.fragment.SearchMyPlaylistFragment
import jp.zenraren.android.player.ui.fragment.SettingsFragment
import jp.zenraren.android.player.ui.fragment.SplashFragment
import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.ZenraRenFragment
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel
import jp.zenraren.android.player.ui.viewmodel.ZenraRenAlbumDetailViewModel
import pakList.PakListScreenViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import analytics.FirebaseEventLogger
import app.domain.LibrarySearchUseCase
import app.domain.SortViewModel
import app.domain.InAppReviewLauncher
import com.google.android.play.core.review.testing.FakeReviewManager
import app.domain.ContentRemover
import app.domain.DownloadContentsProvider
import app.domain.MyPlaylistUseCase
import app.domain.RightsUrlResolver
import app.domain.PlayerSettingsProvider
import app.repository.UrlEventSource
import app.domain.ContentUrlProvider
import app.domain.AlbumJacketCacheManager
import app.domain.JacketDownloader
import app.sortkey.FlowHandler
import app.repository.LocalDataStore
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.repository.LibraryRepository
import app.repository.AlbumRepository
import app.repository.PreferenceAccess
import app.repository.TimestampStore
import app.repository.ContentRepository
import app.repository.RightsRemoteApi
import app.repository.ContentsRepository
import app.repository.DownloadQueries
import android.content.ComponentName
import app.preferences.AppPreferences
import jp.zenraren.android.player.data.api.RetrofitApiResponseAdapterFactory
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import app.repository.AlacarteRightsRepositoryImpl
import app.repository.ZenraRenDownloadRepositoryImpl
import app.repository.DownloadedDocumentRepositoryImpl
import jp.zenraren.android.player.service.PlayerService
import app.di.FlowModule
import app.di.RightsModule
import app.di.AppEnvironmentModule
import app.di.ExplorerModule
import app.di.PlaybackModule
import app.di.CatalogModule
import app.di.RepositoryModule
import app.di.DialogModule
import app.di.ListingModule
import app.di.SessionModule
import app.di2.PlaylistModule
import app.di2.ApiServiceModule
import app.di2.MainExecutorModule
import app.di2.RetrofitFactory
import android.app.Activity
import android.app.Service
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.di.WorkModule
import app.navigation.args.BaseActivity
import base.MediaServiceBase
import base.MediaServiceBase_GeneratedInjector
import app.navigation.args.BaseActivity_GeneratedInjector
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder as HiltServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import jp.zenraren.android.player.ui.activity.LaunchActivity
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.activity.QrReaderActivity
import jp.zenraren.android.player.ui.activity.WebActivity
import jp.zenraren.android.player.worker.CreateAlbumArtWorker
import jp.zenraren.android.player.worker.FinishSyncLibraryWorker
import jp.zenraren.android.player.worker.LoadAlbumArtWorker
import jp.zenraren.android.player.worker.StartSyncLibraryWorker
import jp.zenraren.android.player.worker.SyncImageLibraryWorker
import jp.zenraren.android.player.worker.SyncLibraryWorker
import jp.zenraren.android.player.worker.SyncVideoLibraryWorker
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.nfc.NfcAdapter
import android.os.Build
import android.view.WindowManager
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.WorkManager
import app.network2.NetworkQuery
import app.di2.AppModule
import app.di2.MediaModule
import app.di2.NetworkModule
import app.di2.FirebasePlayTimeLogSender
import app.di2.RequestHeaderModule
import app.di.ToastModule
import app.di2.WorkManagerModule
import app.di.AlbumModule
import app.di.DatabaseModule
import app.di2.LibraryModule
import app.di2.PlayerModule
import app.di.PreferenceModule
import app.di.UiModule
import app.domain.AppNoticesUseCase
import app.domain.CrashlyticsUseCase
import app.domain.ArtistBundleLoader
import app.domain.CreatePakAlbumImageArtUseCase
import app.domain.CreatePakArtUseCase
import app.domain.PlaylistPlayTracker
import app.domain.DownloadContentsFilterUseCase
import app.domain.DownloadFileExportUseCase
import app.domain.DownloadStorageCheckUseCase
import app.domain.GetPakUseCase
import app.domain.ImageUseCase
import app.domain.LibrarySync
import app.domain.LoginUseCase
import app.domain.MurketDownloadUseCase
import app.domain.PakDownloadUseCase
import app.domain.MurketStoreUseCase
import app.domain.MusicStoreDownloadUseCase
import app.domain.MusicStoreUseCase
import app.domain.MusicUseCase
import app.domain.OffTimerUseCase
import app.domain.OldZenraRenMigrateUseCase
import app.domain.PakUseCase
import app.domain.ZenraRenDownloadUseCase
import app.domain.ZenraRenUseCase
import app.domain.PlayTimeLogSender
import app.domain.PlaybackEventUseCase
import widget.PlayerWidgetHelper
import media.CastPlayerController
import app.domain.RecochokuDownloadUseCase
import app.domain.RecochokuUseCase
import kotlinx.coroutines.SupervisorJob
import app.domain.VersionCheckUseCase
import app.domain.VideoUseCase
import app.download.DownloadDependencyHolder
import app.download.ImageDownloadFilter
import app.download.ImagePdfDownloadFilter
import app.download.MusicDownloadHandler
import app.download.RingtoneDownloadHandler
import app.download.SizeChecks
import app.nfc.NfcHelperImpl
import app.domain.PakImageUseCase
import app.domain.DeviceIdRegistrar
import app.player.session.PlayerHolder
import app.download.DownloadVideoViewModelImpl
import app.download.MusicDownloadDelegate
import app.download.DownloadManagerViewModel
import app.download.SystemDownloadContentsController
import app.download.SystemDownloadImageController
import app.download.SystemDownloadManager
import app.download.SystemDownloadMusicController
import app.download.SystemDownloadVideoController
import app.download.VideoDownloadFilter
import app.environment.ApiDomain
import app.event.PlayerEventBus
import app.sortkey.FileHelper
import app.history.dao.AlaCarteRightsDao
import app.history.dao.AlbumDao
import app.history.dao.ArtistDao
import app.history.dao.DownloadedDocumentDao
import app.history.dao.ItemInsertDao
import app.history.dao.LocalImageDao
import app.history.dao.LocalMusicDao
import app.history.dao.LoginDao
import app.history.dao.LocalMusicEntityDao
import app.history.dao.MyPlaylistDao
import app.history.dao.OldVideoDao
import app.history.dao.PakValidationCacheDao
import app.history.dao.PakViewDao
import app.history.dao.PlaybackHistoryDao
import app.history.dao.MusicInsertDao
import app.history.dao.LocalVideoEntityDao
import app.eventlog.KinesisLogHelper
import app.network.ApiRequestHeaderBuilder
import app.network.BaseRequestHeaderBuilder
import app.network.RequestHeaderBuilder
import app.network.RequestHeaderInterceptor
import app.network.ServerUrls
import app.network.StoreRequestHeaderBuilder
import app.preferences.FrontEnv
import app.preferences.AppSettings
import screenrecording.ScreenRecordingObserver
import app.repository.AlacarteRightsRepository
import app.repository.AppNoticesRepository
import app.repository.AppNoticesRepositoryImpl
import app.repository.DownloadContentsFilterRepository
import app.repository.DownloadContentsFilterRepositoryImpl
import app.repository.DownloadedDocumentRepository
import app.repository.LocaleRepository
import app.repository.LoginSessionRepository
import app.repository.LoginRepository
import app.repository.LyricsRepository
import app.repository.LyricsRepositoryImpl
import app.repository.MurketDownloadRepository
import app.repository.MurketDownloadRepositoryImpl
import app.repository.MurketStoreRepository
import app.repository.MurketStoreRepositoryImpl
import app.repository.MusicStoreDownloadRepository
import app.repository.MusicStoreDownloadRepositoryImpl
import app.repository.MurketRightsSource
import app.repository.MusicStoreRepositoryImpl
import app.repository.OffTimerRepository
import app.repository.OffTimerRepositoryImpl
import app.repository.OldZenraRenMigrateRepository
import app.repository.OldZenraRenMigrateRepositoryImpl
import app.repository.ZenraRenDownloadRepository
import app.repository.ZenraRenRightsRepository
import app.repository.ZenraRenRightsRepositoryImpl
import app.repository.PlayerRepository
import app.repository.RecochokuDownloadRepository
import app.repository.RecochokuDownloadRepositoryImpl
import app.repository.RecochokuRightsRepository
import app.repository.RecochokuRepositoryImpl
import app.repository.SessionStateRepository
import app.repository.SessionStateRepositoryImpl
import app.repository.PreferenceStorage
import app.repository.VersionCheckRepository
import app.repository.VersionCheckRepositoryImpl
import app.player.session.MediaSessionConnection
import app.screen.ScreenStateHolder
import app.task.IoTaskRunner
import toast.ToastManager
import com.valvotia.android.sdk.Valvotia
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import jp.zenraren.android.player.SalePlayerApplication
import jp.zenraren.android.player.data.api.AuthInterceptor
import jp.zenraren.android.player.data.api.FixedDeviceIdInterceptor
import jp.zenraren.android.player.data.api.VirtualCalendarInterceptor
import jp.zenraren.android.player.data.api.client.AlbumImageRemoteDataSource
import jp.zenraren.android.player.data.api.client.AppNoticesRemoteDataSource
import jp.zenraren.android.player.data.api.client.LoginMusicStoreRemoteDataSource
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.api.client.MurketDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.MurketRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.MusicStoreDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.MusicStoreRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.PakDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.PakRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.ZenraRenDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.ZenraRenRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.RecochokuDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.RecochokuRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.VersionCheckRemoteDataSource
import jp.zenraren.android.player.data.api.service.AlbumImageService
import jp.zenraren.android.player.data.api.service.AppNoticeService
import jp.zenraren.android.player.data.api.service.LoginAuthService
import jp.zenraren.android.player.data.api.service.MurketDownloadService
import jp.zenraren.android.player.data.api.service.MurketRightsService
import jp.zenraren.android.player.data.api.service.MusicStoreDownloadService
import jp.zenraren.android.player.data.api.service.MusicStoreService
import jp.zenraren.android.player.data.api.service.PakDownloadService
import jp.zenraren.android.player.data.api.service.PakRightsService
import jp.zenraren.android.player.data.api.service.ZenraRenDownloadService
import jp.zenraren.android.player.data.api.service.ZenraRenRightsService
import jp.zenraren.android.player.data.api.service.RecochokuDownloadService
import jp.zenraren.android.player.data.api.service.RecochokuRightsService
import jp.zenraren.android.player.data.api.service.VersionCheckService
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogDependencies
import jp.zenraren.android.player.model.AppEnvironment
import app.viewmodel.AlbumListViewModel
import app.viewmodel.LocalAlbumListViewModel
import app.viewmodel.DebouncedSearchViewModel
import app.viewmodel.ItemCtxMenuDeleteMediaFileViewModel
import app.viewmodel.LocalVideoItemViewModel
import app.viewmodel.MusicPlayerViewModel
import app.viewmodel.RingtoneListViewModel
import app.viewmodel.MusicListViewModel
import app.viewmodel.SearchTextViewModel
import pakalbumlist.PakAlbumListScreenViewModel
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.model.Album
import jp.zenraren.android.player.model.AppNotice
import jp.zenraren.android.player.model.Artist
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EditMyPlaylistItem
import jp.zenraren.android.player.model.ListScreenType
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalArtist
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.PakAuthInfo
import jp.zenraren.android.player.model.Preset
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsPakProduct
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.Video
import app.viewmodel.AddPlaylistItemViewModel.ContentsKind
import jp.zenraren.android.player.worker.LibraryWorkScheduler

/**
 * Constructing the component only stores applicationContextModule and creates the provider objects
 * below; no binding is built until something calls get. Every case that needs a Context takes it
 * from applicationContextModule, either directly or through applicationContextModuleOf, so all of
 * them see the one application context. The abstract members inherited from DialogComponentBase
 * are implemented further down by calling get on the matching field. Entry point callers therefore
 * receive the same instance that the cases and the injectors receive.
 */
internal class AppComponent(
    val applicationContextModule: ApplicationContextModule,
) : DialogComponentBase() {

    /**
     * A second name for this instance. retainedComponentBuilder and serviceComponentBuilder pass
     * it to the builders they create, and each SwitchingProvider is handed this same object under
     * the same name.
     */
    val appComponent: AppComponent = this

    /**
     * Each number is the binding id that SwitchingProvider.get switches on, and the case with that
     * id must build this field's type: 3 builds FlowHandler, 4 builds AppDatabase, 2 builds
     * AlbumRepository. Ids 0 to 125 each appear exactly once. Reusing an id gives two fields the
     * same binding and leaves one type unbuilt.
     */
    val mediaHelperProvider: Provider<FlowHandler> = Providers.create(this, 3)
    /**
     * The database binding. Every *DaoOf accessor and cases 18, 19, 28 and 111 call get here and
     * then ask the database for a DAO, so all DAOs come from one AppDatabase. Whatever reaches it
     * first runs DatabaseModule.createAppDatabase with the application context. A first
     * retrofitProvider.get also lands here, through the login DAO that case 12 reads.
     */
    val appDatabaseProvider: Provider<AppDatabase> = Providers.create(this, 4)
    /**
     * Case 2 builds this with FlowModule.createFlowUseCase over FlowHandler (3), the album DAO and
     * the IO dispatcher. Cases 1, 27, 52, 54, 59, 68 and 110 read it, so all seven share one
     * instance.
     */
    val albumRepositoryProvider: Provider<AlbumRepository> = Providers.create(this, 2)
    /**
     * The AppPreferences from case 8, typed here as AppSettings. Cases 7, 10, 12, 15, 38, 56, 58,
     * 63, 77, 81, 82 and 111 read it. Case 7 wraps it as the PreferenceStorage of
     * settingsRepositoryProvider, so both fields sit over one preferences object.
     */
    val preferenceStorageProvider: Provider<AppSettings> = Providers.create(this, 8)
    /**
     * The PreferenceStorage from case 7, over the AppSettings of 8. Nineteen cases read it (6, 10,
     * 21, 34, 36, 39, 60, 70, 73, 75, 76, 78, 80, 81, 89, 93, 96, 98 and 123), and so do
     * WebFragment and PakPhotoViewerFragment. Cases 80 and 81 call getFrontEnvironment on it once,
     * when they build.
     */
    val settingsRepositoryProvider: Provider<PreferenceStorage> = Providers.create(this, 7)
    /**
     * One RetrofitApiResponseAdapterFactory (case 9), shared by both Retrofit instances: the main
     * one from case 6 and the music store one from case 80.
     */
    val callAdapterFactoryProvider: Provider<CallAdapter.Factory> = Providers.create(this, 9)
    /**
     * Five fields share the type Provider<RequestHeaderBuilder>: this one,
     * requestHeaderBuilderProvider, musicStoreBaseRequestHeaderBuilderProvider,
     * downloadRequestHeaderBuilderProvider and storeRequestHeaderBuilderProvider. Only the field
     * tells them apart, so reading the wrong one still compiles. This one (12) comes from
     * AppModule.provideRequestHelper and is wrapped by 11, 85 and 113. Id 82 is a separate
     * BaseRequestHeaderBuilder, not this instance.
     */
    val baseRequestHeaderBuilderProvider: Provider<RequestHeaderBuilder> = Providers.create(this, 12)
    /**
     * Case 11 passes the builder of 12 to RequestHeaderModule.provideRequestHeaderBuilder. Of the
     * cases, only the main OkHttp client (10) reads it.
     */
    val requestHeaderBuilderProvider: Provider<RequestHeaderBuilder> = Providers.create(this, 11)
    /**
     * Built by AppEnvironmentModule.createAppEnvironment(context). Cases 10, 21, 34, 36 and 81
     * read it. WebFragment gets it twice: directly, and inside a new EnvironmentHolder.
     */
    val appEnvironmentProvider: Provider<AppEnvironment> = Providers.create(this, 13)
    /**
     * The main OkHttpClient from NetworkModule.provideOkHttpClient, over 7, 11, 13 and 8. Only
     * case 6 reads it; the music store endpoints use their own client from case 81, which has its
     * own interceptors.
     */
    val okHttpClientProvider: Provider<OkHttpClient> = Providers.create(this, 10)
    /**
     * The main Retrofit. Its first get runs case 6, which pulls in 7 (and through it 8), then case
     * 9 with a new NetworkQuery, then case 10. The header builder chain 11 to 12 inside case 10
     * reads the login DAO, so the database of 4 opens before any request can go out. Cases 63, 74,
     * 77, 90, 97, 99 and 104 and the companion's *RemoteDataSourceOf functions create their
     * services on this Retrofit.
     */
    val retrofitProvider: Provider<Retrofit> = Providers.create(this, 6)
    /**
     * RightsModule.createPakRightsRepository (case 5), typed as LocalDataStore. It reads a pak
     * rights source on the main Retrofit, two pak DAOs, FlowHandler and the IO dispatcher. Cases
     * 1, 27, 39, 60, 83 and 117 read it.
     */
    val pakRepositoryProvider: Provider<LocalDataStore> = Providers.create(this, 5)
    /**
     * The JacketDownloader of case 1, from AlbumModule.createAlbumThumbnailRepository over 2 and
     * 5. CreateAlbumArtWorker and LoadAlbumArtWorker both receive this one instance.
     */
    val createAlbumArtUseCaseProvider: Provider<JacketDownloader> = Providers.create(this, 1)
    /**
     * The seven worker factory fields (ids 0, 14, 26 and 29 to 32) use SingleCheck instead of
     * DoubleCheck. They are typed Provider<Any> so that injectSalePlayerApplication can put them
     * in one map. SingleCheck caches the first value it stores without locking, so two threads
     * racing on the first get may each build a factory. Each factory holds only its
     * SwitchingProvider, so either one reads the same bindings.
     */
    val createAlbumArtWorkerFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 0))
    /**
     * WorkManagerModule.provideWorkManager(context). Case 102, the LibraryWorkScheduler, is its
     * only reader among the cases.
     */
    val workManagerProvider: Provider<WorkManager> = Providers.create(this, 16)
    /**
     * Case 17, ExplorerModule.createExplorerUseCase over FlowHandler, the artist DAO and the IO
     * dispatcher. The field's type is DownloadQueries; cases 52, 54, 68 and 110 read it.
     */
    val artistRepositoryProvider: Provider<DownloadQueries> = Providers.create(this, 17)
    /**
     * Case 18, a LibraryRepository from PlaybackModule.createPlaybackUseCase. It reads two music
     * DAOs from the one database: localMusicDao2 through musicDaoOf and localMusicDao through
     * localMusicDaoOf. It also reads the pak view DAO and oldMusicDao, which has no accessor and
     * is fetched inline.
     */
    val musicRepositoryProvider: Provider<LibraryRepository> = Providers.create(this, 18)
    /**
     * Case 19, a MusicQueries from WorkModule.createDownloadUseCase over the video DAOs:
     * localVideoDao2 through videoDaoOf, localVideoDao fetched inline, and oldVideoDao through its
     * accessor.
     */
    val videoRepositoryProvider: Provider<MusicQueries> = Providers.create(this, 19)
    /**
     * Case 20, a MediaLocalDataSource from CatalogModule.createCatalogUseCase. It reads the local
     * image DAO, the item insert DAO, the pak view DAO and FlowHandler.
     */
    val imageRepositoryProvider: Provider<MediaLocalDataSource> = Providers.create(this, 20)
    /**
     * LoginRepositoryImpl (case 22) over the login DAO and a LoginRemoteDataSource on the main
     * Retrofit. Cases 21, 37, 89, 96, 98 and 112 all read this one repository.
     */
    val loginRepositoryProvider: Provider<LoginRepository> = Providers.create(this, 22)
    /**
     * AlacarteRightsRepositoryImpl over its DAO. Case 21 is the one case that reads it.
     */
    val alaCarteRightsRepositoryProvider: Provider<AlacarteRightsRepository> = Providers.create(this, 23)
    /**
     * KinesisLogHelper (case 21), built from the context and from 13, 22, 7 and 23. Cases 54 and
     * 110 read it, and ServiceComponentImpl hands it to PlayerService.
     */
    val kinesisLogHelperProvider: Provider<KinesisLogHelper> = Providers.create(this, 21)
    /**
     * A ContentsRepository from AlbumModule.createAlbumUseCase over the playback history DAO (case
     * 24). Cases 39 and 54 read it.
     */
    val playbackHistoryRepositoryProvider: Provider<ContentsRepository> = Providers.create(this, 24)
    /**
     * The FirebaseEventLogger from app.di2.LoginModule.provideFirebaseAnalyticsHelper(context).
     * Cases 49, 116, 121 and 126, FinishSyncLibraryWorker, MurketStoreFragment and many view model
     * factories all log through this one instance.
     */
    val eventLoggerProvider: Provider<FirebaseEventLogger> = Providers.create(this, 25)
    /**
     * The LibrarySync of case 15. The five library worker factories (14, 29, 30, 31 and 32) and
     * case 102 read this field, so every sync worker and the scheduler work through one instance.
     */
    val libraryUseCaseProvider: Provider<LibrarySync> = Providers.create(this, 15)
    /**
     * Id 14 builds FinishSyncLibraryWorkerFactory. Its workers receive the event logger of 25 as
     * well as the LibrarySync.
     */
    val finishSyncLibraryWorkerFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 14))
    /**
     * ZenraRenDownloadRepositoryImpl (case 28) over two remote data sources on the main Retrofit,
     * plus localVideoDao and oldVideoDao. Cases 27, 39 and 75 share it.
     */
    val zenraRenDownloadRepositoryProvider: Provider<ZenraRenDownloadRepository> = Providers.create(this, 28)
    /**
     * MediaModule.provideMediaRepository (case 27) over 18, 19, 2, 28 and 5, typed
     * AlbumJacketCacheManager. Only LoadAlbumArtWorker reads it.
     */
    val loadAlbumArtUseCaseProvider: Provider<AlbumJacketCacheManager> = Providers.create(this, 27)
    /**
     * Id 26 builds LoadAlbumArtWorkerFactory. Its workers receive both the JacketDownloader of 1
     * and the AlbumJacketCacheManager of 27.
     */
    val loadAlbumArtWorkerFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 26))
    /**
     * Ids 29 to 32 are the StartSync, SyncImage, SyncLibrary and SyncVideo factories. Each passes
     * only libraryUseCaseProvider to its worker.
     */
    val startSyncLibraryWorkerFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 29))
    val syncImageLibraryWorkerFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 30))
    val syncLibraryWorkerFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 31))
    val syncVideoLibraryWorkerFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 32))
    /**
     * DialogEventChannels from UiModule.createDialogManager(context). Case 48 builds the
     * ExceptionHandler over it, and DialogDependencies.handler returns it. The activities, many
     * fragments and many view models receive this same instance.
     */
    val dialogManagerProvider: Provider<DialogEventChannels> = Providers.create(this, 33)
    /**
     * Case 35 builds this UrlEventSource with UiModule.createSortOptions() and no inputs. Case 34
     * is its one reader.
     */
    val webRepositoryProvider: Provider<UrlEventSource> = Providers.create(this, 35)
    /**
     * NetworkModule.provideWebUseCase over 13, 35 and 7. The entry points webUseCase, settings and
     * membershipRepository all return this instance. The AlbumList, Recochoku and MurketStore view
     * model factories read it too.
     */
    val webUseCaseProvider: Provider<ContentUrlProvider> = Providers.create(this, 34)
    /**
     * AppModule.provideEnvironmentUseCase over 13 and 7, typed PlayerSettingsProvider.
     * settingsUseCase, settingsUseCaseEntryPoint, faqRepository and getContentsRepository all
     * return this one instance. It also goes to case 102, to EqualizerFragment and to the cloud
     * rights row view models.
     */
    val settingsUseCaseProvider: Provider<PlayerSettingsProvider> = Providers.create(this, 36)
    /**
     * app.di.LoginModule.createLoginUseCase (case 38), typed LoginSessionRepository. Two different
     * LoginModule classes are in use: app.di here, and app.di2 in cases 25 and 37. The remote
     * source for this one is created on the main Retrofit, not on the music store one. Only case
     * 37 reads it.
     */
    val loginMusicStoreRepositoryProvider: Provider<LoginSessionRepository> = Providers.create(this, 38)
    /**
     * app.di2.LoginModule.provideLoginUseCase over 22 and 38. loginUseCase, supportRepository and
     * getPlaylistRepository all return it, and many store view models read it.
     */
    val loginUseCaseProvider: Provider<LoginUseCase> = Providers.create(this, 37)
    /**
     * Case 40 calls app.di.LibraryModule.createLibraryFilter() with no inputs, typed
     * PlayerRepository. Case 39 reads it.
     */
    val playerRepositoryProvider: Provider<PlayerRepository> = Providers.create(this, 40)
    /**
     * Case 41, RepositoryModule.createPakDownloadRepository over a PakDownloadRemoteDataSource on
     * the main Retrofit. Case 39 reads it. Case 70 wraps it in a new PakDownloadUseCase that no
     * other binding shares.
     */
    val pakDownloadRepositoryProvider: Provider<RightsRemoteApi> = Providers.create(this, 41)
    /**
     * PlayerModule.providePlayerUseCase over 28, 7, 40, 24, 5 and 41, typed RightsUrlResolver.
     * playerUseCase and getRightsRepository return it, and PlayerService receives it. The ZenraRen
     * album detail and pak album detail view models read it as well.
     */
    val playerUseCaseProvider: Provider<RightsUrlResolver> = Providers.create(this, 39)
    /**
     * Case 42 calls providePlayerEventBus on the LibraryModule imported from app.di2.
     * app.di.LibraryModule is a different class, and this file always names that one in full.
     */
    val playerEventBusProvider: Provider<PlayerEventBus> = Providers.create(this, 42)
    /**
     * MediaSessionConnection (case 44), built with a ComponentName for PlayerService. Case 43
     * reads it, and PlayerService is handed it as mediaSessionConnection. LyricsFragment wraps it
     * in a new MediaSessionPlayer, and the queue and context menu view models receive it.
     */
    val screenCaptureDetectorProvider: Provider<MediaSessionConnection> = Providers.create(this, 44)
    /**
     * WindowManager, the main Executor and ToastManager (45 to 47) each come from a module call on
     * the application context. Case 43 is the only reader of each.
     */
    val windowManagerProvider: Provider<WindowManager> = Providers.create(this, 45)
    val mainExecutorProvider: Provider<Executor> = Providers.create(this, 46)
    val toastManagerProvider: Provider<ToastManager> = Providers.create(this, 47)
    /**
     * ScreenRecordingObserver (43) over 44, 45, 46 and 47. MainActivity and PlayerActivity receive
     * it as screenRecordDetectionManager.
     */
    val screenRecordingObserverProvider: Provider<ScreenRecordingObserver> = Providers.create(this, 43)
    /**
     * The ExceptionHandler from DialogModule.createDialogPresenter over the DialogEventChannels of
     * 33. Case 70 and most view model factories pass it in.
     */
    val apiErrorHandlerProvider: Provider<ExceptionHandler> = Providers.create(this, 48)
    /**
     * ListingModule.createListingUseCase (case 50) over FlowHandler and the my playlist DAO. Cases
     * 49, 52, 54 and 123 read it.
     */
    val myPlaylistRepositoryProvider: Provider<ContentRepository> = Providers.create(this, 50)
    /**
     * MediaModule.provideFileHelper(context). Cases 49, 52 and 68 share it.
     */
    val fileHelperProvider: Provider<FileHelper> = Providers.create(this, 51)
    /**
     * PlaylistModule.providePlaylistUseCase over 50, 51 and 25. Case 110 and the my playlist view
     * models read it.
     */
    val myPlaylistUseCaseProvider: Provider<MyPlaylistUseCase> = Providers.create(this, 49)
    /**
     * DownloadedDocumentRepositoryImpl over its DAO. Cases 52, 54, 67, 68 and 91 read it.
     */
    val downloadedDocumentRepositoryProvider: Provider<DownloadedDocumentRepository> = Providers.create(this, 53)
    /**
     * Case 52, app.di2.LibraryModule.provideLibraryUseCase with nine inputs, typed
     * DownloadContentsProvider. AddPlaylistItemViewModel and SearchMyPlaylistViewModel read it.
     * Case 54 takes many of the same repositories in another order, so copy arguments between the
     * two calls by name, not by position.
     */
    val searchUseCaseProvider: Provider<DownloadContentsProvider> = Providers.create(this, 52)
    /**
     * Case 54, app.di.LibraryModule.createLibraryUseCase, typed ContentRemover. The media file and
     * album delete view models receive it.
     */
    val deleteContentUseCaseProvider: Provider<ContentRemover> = Providers.create(this, 54)
    /**
     * PreferenceModule.createPreferenceUseCase over 8, typed TimestampStore. Case 55 is its
     * reader.
     */
    val inAppReviewRepositoryProvider: Provider<TimestampStore> = Providers.create(this, 56)
    /**
     * InAppReviewLauncher over 56 and a FakeReviewManager. EditMyPlaylistViewModel receives it.
     */
    val inAppReviewUseCaseProvider: Provider<InAppReviewLauncher> = Providers.create(this, 55)
    /**
     * SessionModule.createSessionUseCase over 8, typed PreferenceAccess. Case 57 reads it.
     */
    val licenseRepositoryProvider: Provider<PreferenceAccess> = Providers.create(this, 58)
    /**
     * UiModule.createListSortPresenter over the context and 58, typed SortViewModel.
     * MusicListViewModel and ListSortViewModel read it.
     */
    val licenseUseCaseProvider: Provider<SortViewModel> = Providers.create(this, 57)
    /**
     * RepositoryModule.createMediaRepository over 2, 18, 19 and 20, typed LibrarySearchUseCase.
     * The local album list, album detail, album row and local media view models read it.
     */
    val albumUseCaseProvider: Provider<LibrarySearchUseCase> = Providers.create(this, 59)
    /**
     * SessionStateRepositoryImpl takes no inputs. Only case 60 reads it, so only PakUseCase
     * receives this state object.
     */
    val sessionStateRepositoryProvider: Provider<SessionStateRepository> = Providers.create(this, 61)
    /**
     * PakUseCase over 5, 7 and 61. Cases 64, 70, 86, 87, 88 and 120 read it, as do many view model
     * factories, so a first get here can build the pak repository and the main network stack.
     */
    val pakUseCaseProvider: Provider<PakUseCase> = Providers.create(this, 60)
    /**
     * Case 63 builds its remote source on the main Retrofit, and the repository also gets the
     * AppSettings of 8 and an IO dispatcher. Case 62 wraps it in AppNoticesUseCase, which
     * AppNoticeListViewModel reads.
     */
    val appNoticesRepositoryProvider: Provider<AppNoticesRepository> = Providers.create(this, 63)
    val appNoticesUseCaseProvider: Provider<AppNoticesUseCase> = Providers.create(this, 62)
    /**
     * Case 64 builds a PakImageUseCase over 60, and case 120 builds another over the same
     * PakUseCase. The two are separate instances; the fragments in this file read
     * pakImageUseCaseProvider, which is id 120.
     */
    val pakContentUseCaseProvider: Provider<PakImageUseCase> = Providers.create(this, 64)
    /**
     * MusicUseCase over 18. Cases 70 and 86 and several list and row view models read it.
     */
    val musicUseCaseProvider: Provider<MusicUseCase> = Providers.create(this, 65)
    /**
     * VideoUseCase over 19. Cases 70 and 87, the cloud rights video rows and the video list and
     * local media view models read it.
     */
    val videoUseCaseProvider: Provider<VideoUseCase> = Providers.create(this, 66)
    /**
     * ImageUseCase over 20 and 53. Cases 70 and 88 and the image view models read it.
     */
    val imageUseCaseProvider: Provider<ImageUseCase> = Providers.create(this, 67)
    /**
     * ArtistBundleLoader (case 68) over seven inputs. The artist header and artist row view models
     * read it.
     */
    val clearDataUseCaseProvider: Provider<ArtistBundleLoader> = Providers.create(this, 68)
    /**
     * Cases 71 and 72 take no inputs. Case 70 is the reader of both.
     */
    val downloadStorageCheckUseCaseProvider: Provider<DownloadStorageCheckUseCase> = Providers.create(this, 71)
    val downloadFileExportUseCaseProvider: Provider<DownloadFileExportUseCase> = Providers.create(this, 72)
    /**
     * MurketDownloadRepositoryImpl (74) on the main Retrofit, wrapped by MurketDownloadUseCase
     * (73) together with 7. Case 70 reads 73.
     */
    val murketDownloadRepositoryProvider: Provider<MurketDownloadRepository> = Providers.create(this, 74)
    val murketDownloadUseCaseProvider: Provider<MurketDownloadUseCase> = Providers.create(this, 73)
    /**
     * ZenraRenDownloadUseCase over 28 and 7. Case 70 reads it.
     */
    val zenraRenDownloadUseCaseProvider: Provider<ZenraRenDownloadUseCase> = Providers.create(this, 75)
    /**
     * RecochokuDownloadRepositoryImpl (77) on the main Retrofit with the AppSettings of 8.
     * RecochokuDownloadUseCase (76) adds 7. Case 70 and RecochokuViewModel read 76.
     */
    val recochokuDownloadRepositoryProvider: Provider<RecochokuDownloadRepository> = Providers.create(this, 77)
    val recochokuDownloadUseCaseProvider: Provider<RecochokuDownloadUseCase> = Providers.create(this, 76)
    /**
     * The music store network stack is built bottom up on a first get of 78. 79 needs the Retrofit
     * of 80, 80 needs the client of 81, and 81 needs this header builder (82). That builder is a
     * BaseRequestHeaderBuilder of its own and does not share the instance in
     * baseRequestHeaderBuilderProvider.
     */
    val musicStoreBaseRequestHeaderBuilderProvider: Provider<RequestHeaderBuilder> = Providers.create(this, 82)
    /**
     * The client from case 81. Only case 80 reads it.
     */
    val musicStoreOkHttpClientProvider: Provider<OkHttpClient> = Providers.create(this, 81)
    /**
     * The Retrofit from case 80. Cases 79 and 94 create their services on it; every other remote
     * source uses retrofitProvider.
     */
    val musicStoreRetrofitProvider: Provider<Retrofit> = Providers.create(this, 80)
    val musicStoreDownloadRepositoryProvider: Provider<MusicStoreDownloadRepository> = Providers.create(this, 79)
    val musicStoreDownloadUseCaseProvider: Provider<MusicStoreDownloadUseCase> = Providers.create(this, 78)
    /**
     * Cases 83 and 84 both compute the same pakthumbs/RC_PAK_PRODUCT folder under filesDir, so the
     * two use cases write to and read from one place. Only 83 also gets the pak repository.
     */
    val createPakArtUseCaseProvider: Provider<CreatePakArtUseCase> = Providers.create(this, 83)
    val createPakAlbumImageArtUseCaseProvider: Provider<CreatePakAlbumImageArtUseCase> = Providers.create(this, 84)
    /**
     * ApiRequestHeaderBuilder over the builder of 12, the same base that 11 and 113 wrap.
     */
    val downloadRequestHeaderBuilderProvider: Provider<RequestHeaderBuilder> = Providers.create(this, 85)
    /**
     * SystemDownloadManager (case 70). Its first get also registers it as a receiver for
     * DOWNLOAD_COMPLETE on the application context. DoubleCheck keeps this to one registration per
     * component.
     */
    val systemDownloadManagerProvider: Provider<SystemDownloadManager> = Providers.create(this, 70)
    /**
     * The music, video and image controllers (86 to 88) each read 70 and PakUseCase. Case 69
     * combines all three.
     */
    val systemDownloadMusicControllerProvider: Provider<SystemDownloadMusicController> = Providers.create(this, 86)
    val systemDownloadVideoControllerProvider: Provider<SystemDownloadVideoController> = Providers.create(this, 87)
    val systemDownloadImageControllerProvider: Provider<SystemDownloadImageController> = Providers.create(this, 88)
    /**
     * SystemDownloadContentsController (69). Case 122 and RecochokuViewModel read it. Its first
     * get builds 70 first and then 86, 87 and 88.
     */
    val systemDownloadContentsControllerProvider: Provider<SystemDownloadContentsController> = Providers.create(this, 69)
    /**
     * MurketStoreRepositoryImpl (90) on the main Retrofit. MurketStoreUseCase (89) adds 22 and 7
     * and goes to the murket store and murket album view models.
     */
    val murketStoreRepositoryProvider: Provider<MurketStoreRepository> = Providers.create(this, 90)
    val murketStoreUseCaseProvider: Provider<MurketStoreUseCase> = Providers.create(this, 89)
    /**
     * DownloadContentsFilterRepositoryImpl (92) takes no inputs. Case 91 combines it with 18, 19,
     * 20, 53 and the IO dispatcher, and the AlbumList, Recochoku and MurketStore view model
     * factories read 91.
     */
    val downloadContentsFilterRepositoryProvider: Provider<DownloadContentsFilterRepository> = Providers.create(this, 92)
    val downloadContentsFilterUseCaseProvider: Provider<DownloadContentsFilterUseCase> = Providers.create(this, 91)
    /**
     * Case 94 builds a MusicStoreRepositoryImpl on the music store Retrofit, typed here as
     * MurketRightsSource. Case 93 is its reader.
     */
    val musicStoreRepositoryProvider: Provider<MurketRightsSource> = Providers.create(this, 94)
    /**
     * MusicStoreUseCase receives a new LocaleRepository built inside case 93; that repository has
     * no provider of its own.
     */
    val musicStoreUseCaseProvider: Provider<MusicStoreUseCase> = Providers.create(this, 93)
    /**
     * Case 95 calls NfcAdapter.getDefaultAdapter. On a device without NFC that call returns null,
     * and this binding hands out that null.
     */
    val nfcAdapterProvider: Provider<NfcAdapter> = Providers.create(this, 95)
    /**
     * ZenraRenRightsRepositoryImpl (97) on the main Retrofit with a MusicInsertDao.
     * ZenraRenUseCase (96) adds 22 and 7.
     */
    val zenraRenRepositoryProvider: Provider<ZenraRenRightsRepository> = Providers.create(this, 97)
    val zenraRenUseCaseProvider: Provider<ZenraRenUseCase> = Providers.create(this, 96)
    /**
     * RecochokuRepositoryImpl (99) on the main Retrofit with a MusicInsertDao. RecochokuUseCase
     * (98) adds 22 and 7 and is read by five Recochoku, Murket and album list view models.
     */
    val recochokuRepositoryProvider: Provider<RecochokuRightsRepository> = Providers.create(this, 99)
    val recochokuUseCaseProvider: Provider<RecochokuUseCase> = Providers.create(this, 98)
    /**
     * From id 100 on, bindings are built by the second table in SwitchingProvider.get and wrapped
     * with DoubleCheck.provider.
     */
    val screenStateHolderProvider: Provider<ScreenStateHolder> = DoubleCheck.provider(SwitchingProvider<ScreenStateHolder>(this, 100))
    /**
     * PlayerWidgetHelper over the application context. PlayerService receives it.
     */
    val playlistWidgetUseCaseProvider: Provider<PlayerWidgetHelper> = DoubleCheck.provider(SwitchingProvider<PlayerWidgetHelper>(this, 101))
    /**
     * LibraryWorkScheduler over 16, 15 and 36.
     */
    val libraryWorkSchedulerProvider: Provider<LibraryWorkScheduler> = DoubleCheck.provider(SwitchingProvider<LibraryWorkScheduler>(this, 102))
    /**
     * Case 104 builds a VersionCheckRemoteDataSource on the main Retrofit, and gives
     * Dispatchers.IO to both that source and VersionCheckRepositoryImpl. Case 103 wraps the
     * repository in VersionCheckUseCase.
     */
    val versionCheckRepositoryProvider: Provider<VersionCheckRepository> = DoubleCheck.provider(SwitchingProvider<VersionCheckRepository>(this, 104))
    val versionCheckUseCaseProvider: Provider<VersionCheckUseCase> = DoubleCheck.provider(SwitchingProvider<VersionCheckUseCase>(this, 103))
    /**
     * LyricsRepositoryImpl takes no inputs.
     */
    val lyricsRepositoryProvider: Provider<LyricsRepository> = DoubleCheck.provider(SwitchingProvider<LyricsRepository>(this, 105))
    /**
     * Case 106 builds Valvotia through its Builder with the application context.
     */
    val valvotiaProvider: Provider<Valvotia> = DoubleCheck.provider(SwitchingProvider<Valvotia>(this, 106))
    /**
     * OffTimerRepositoryImpl (108) takes no inputs and sits under OffTimerUseCase (107).
     * PlayerService receives 107.
     */
    val offTimerRepositoryProvider: Provider<OffTimerRepository> = DoubleCheck.provider(SwitchingProvider<OffTimerRepository>(this, 108))
    val offTimerUseCaseProvider: Provider<OffTimerUseCase> = DoubleCheck.provider(SwitchingProvider<OffTimerUseCase>(this, 107))
    /**
     * PlaybackEventUseCase takes no inputs.
     */
    val playbackEventUseCaseProvider: Provider<PlaybackEventUseCase> = DoubleCheck.provider(SwitchingProvider<PlaybackEventUseCase>(this, 109))
    /**
     * Case 111 reads oldMusicDao, oldVideoDao and 8. Case 110 combines it with the context, four
     * repositories (17, 2, 18, 19), the my playlist use case of 49 and the logger of 21.
     */
    val oldZenraRenMigrateRepositoryProvider: Provider<OldZenraRenMigrateRepository> =
        DoubleCheck.provider(SwitchingProvider<OldZenraRenMigrateRepository>(this, 111))
    val oldZenraRenMigrateUseCaseProvider: Provider<OldZenraRenMigrateUseCase> = DoubleCheck.provider(SwitchingProvider<OldZenraRenMigrateUseCase>(this, 110))
    /**
     * Case 112, a CrashlyticsUseCase over the LoginRepository of 22.
     */
    val checkLoginUseCaseProvider: Provider<CrashlyticsUseCase> = DoubleCheck.provider(SwitchingProvider<CrashlyticsUseCase>(this, 112))
    /**
     * StoreRequestHeaderBuilder over the base builder of 12.
     */
    val storeRequestHeaderBuilderProvider: Provider<RequestHeaderBuilder> = DoubleCheck.provider(SwitchingProvider<RequestHeaderBuilder>(this, 113))
    /**
     * IoTaskRunner is built with no arguments.
     */
    val ioTaskRunnerProvider: Provider<IoTaskRunner> = DoubleCheck.provider(SwitchingProvider<IoTaskRunner>(this, 114))
    val getPakUseCaseProvider: Provider<GetPakUseCase> = DoubleCheck.provider(SwitchingProvider<GetPakUseCase>(this, 117))
    val playTimeLogScopeProvider: Provider<CoroutineScope> = DoubleCheck.provider(SwitchingProvider<CoroutineScope>(this, 118))
    val playTimeLogSenderProvider: Provider<FirebasePlayTimeLogSender> = DoubleCheck.provider(SwitchingProvider<FirebasePlayTimeLogSender>(this, 116))
    /**
     * The play time logging chain: 115 (PlaylistPlayTracker, given to PlayerService) reads 116.
     * 116 reads 25, 117 (GetPakUseCase over 5) and the scope of 118. One first get of 115 builds
     * all four.
     */
    val createPlayTimeLogUseCaseProvider: Provider<PlaylistPlayTracker> = DoubleCheck.provider(SwitchingProvider<PlaylistPlayTracker>(this, 115))
    /**
     * NfcHelperImpl is unscoped: each get builds a new helper over the one adapter from 95.
     */
    val nfcHelperImplProvider: Provider<NfcHelperImpl> = SwitchingProvider<NfcHelperImpl>(this, 119)
    val pakImageUseCaseProvider: Provider<PakImageUseCase> = DoubleCheck.provider(SwitchingProvider<PakImageUseCase>(this, 120))
    // A download delegate holds the state of the one row it observes: each row's view model gets its own.
    val musicDownloadDelegateProvider: Provider<MusicDownloadDelegate> = SwitchingProvider<MusicDownloadDelegate>(this, 121)
    /**
     * Not wrapped, like 121: each get of case 126 builds a new DownloadVideoViewModelImpl, so each
     * CloudRightsVideoViewModel has its own.
     */
    val videoDownloadStateCheckerProvider: Provider<DownloadVideoViewModelImpl> = SwitchingProvider<DownloadVideoViewModelImpl>(this, 126)
    /**
     * Wrapped in DoubleCheck, so every PakAlbumDetailViewModel receives the same
     * DownloadManagerViewModel.
     */
    val downloadManagerViewModelProvider: Provider<DownloadManagerViewModel> = DoubleCheck.provider(SwitchingProvider<DownloadManagerViewModel>(this, 122))
    /**
     * DeviceIdRegistrar over the context, 7 and 50.
     */
    val deviceIdRegistrarProvider: Provider<DeviceIdRegistrar> = DoubleCheck.provider(SwitchingProvider<DeviceIdRegistrar>(this, 123))
    /** The one holder of the playing player, shared by the player and cast view models. */
    val playerHolderProvider: Provider<PlayerHolder> = DoubleCheck.provider(SwitchingProvider<PlayerHolder>(this, 124))
    /**
     * CastPlayerController takes no inputs.
     */
    val castPlayerControllerProvider: Provider<CastPlayerController> = DoubleCheck.provider(SwitchingProvider<CastPlayerController>(this, 125))

    /**
     * Accessors that SwitchingProvider.get and the components call. The *ProviderOf functions
     * return the field unchanged, without calling get. The *DaoOf functions get the one
     * AppDatabase and ask it for a DAO on each call. The *RemoteDataSourceOf functions create a
     * new Retrofit service and a new data source on each call, sharing only the Retrofit instance
     * and Dispatchers.IO. connectivityCheckerOf likewise builds a new NetworkQuery every time.
     */
    companion object {
        @JvmStatic
        fun toastManagerProviderOf(component: AppComponent): Provider<ToastManager> {
            return component.toastManagerProvider
        }

        @JvmStatic
        fun videoRepositoryProviderOf(component: AppComponent): Provider<MusicQueries> {
            return component.videoRepositoryProvider
        }

        @JvmStatic
        fun webRepositoryProviderOf(component: AppComponent): Provider<UrlEventSource> {
            return component.webRepositoryProvider
        }

        @JvmStatic
        fun windowManagerProviderOf(component: AppComponent): Provider<WindowManager> {
            return component.windowManagerProvider
        }

        @JvmStatic
        fun workManagerProviderOf(component: AppComponent): Provider<WorkManager> {
            return component.workManagerProvider
        }

        @JvmStatic
        fun alaCarteRightsDaoOf(component: AppComponent): AlaCarteRightsDao {
            // Every DAO accessor has this shape. appDatabaseProvider.get returns the one database,
            // built on the first call, and the DAO getter runs on every call.
            val database = component.appDatabaseProvider.get()
            val dao = database.alaCarteRightsDao()
            // checkNotNullFromProvides throws NullPointerException if the getter returned null, so
            // a null DAO fails here and not at its first query.
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun albumDaoOf(component: AppComponent): AlbumDao {
            val database = component.appDatabaseProvider.get()
            val dao = database.albumDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun albumImageRemoteDataSourceOf(component: AppComponent): AlbumImageRemoteDataSource {
            val retrofit = component.retrofitProvider.get()
            // Dispatchers.IO is a non-null property, so the null check that follows never throws.
            val io = Dispatchers.IO
            Preconditions.checkNotNullFromProvides(io)
            // retrofit.create returns a new service proxy on each call, so two calls of this
            // function give two data sources over two proxies.
            val service = retrofit.create(AlbumImageService::class.java)
            return AlbumImageRemoteDataSource(service, io)
        }

        @JvmStatic
        fun artistDaoOf(component: AppComponent): ArtistDao {
            val database = component.appDatabaseProvider.get()
            val dao = database.artistDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun rightsDaoOf(component: AppComponent): MusicInsertDao {
            val database = component.appDatabaseProvider.get()
            val dao = database.musicInsertDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun connectivityCheckerOf(component: AppComponent): NetworkQuery {
            // The application context must be an InjectingApplication or this cast throws
            // ClassCastException. The non-null cast of getSystemService below also throws if the
            // connectivity service is unavailable.
            val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule) as InjectingApplication
            Preconditions.checkNotNullFromProvides(context)
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            val manager = context.getSystemService("connectivity") as ConnectivityManager
            // A new NetworkQuery per call. Cases 9, 121, 122 and 126, MurketStoreFragment and
            // several view model factories each get their own instance.
            return NetworkQuery(manager)
        }

        @JvmStatic
        fun downloadedDocumentDaoOf(component: AppComponent): DownloadedDocumentDao {
            val database = component.appDatabaseProvider.get()
            val dao = database.downloadedDocumentDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun imageDaoOf(component: AppComponent): ItemInsertDao {
            val database = component.appDatabaseProvider.get()
            val dao = database.itemInsertDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun localMusicDaoOf(component: AppComponent): LocalMusicDao {
            val database = component.appDatabaseProvider.get()
            val dao = database.localMusicDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun localImageDaoOf(component: AppComponent): LocalImageDao {
            val database = component.appDatabaseProvider.get()
            val dao = database.localImageDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun loginDaoOf(component: AppComponent): LoginDao {
            val database = component.appDatabaseProvider.get()
            val dao = database.loginDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun loginMusicStoreRemoteDataSourceOf(component: AppComponent): LoginMusicStoreRemoteDataSource {
            val retrofit = component.retrofitProvider.get()
            val io = Dispatchers.IO
            Preconditions.checkNotNullFromProvides(io)
            // Both login data sources create LoginAuthService on the main retrofitProvider;
            // neither uses musicStoreRetrofitProvider.
            val service = retrofit.create(LoginAuthService::class.java)
            return LoginMusicStoreRemoteDataSource(service, io)
        }

        @JvmStatic
        fun loginRemoteDataSourceOf(component: AppComponent): LoginRemoteDataSource {
            val retrofit = component.retrofitProvider.get()
            val io = Dispatchers.IO
            Preconditions.checkNotNullFromProvides(io)
            val service = retrofit.create(LoginAuthService::class.java)
            return LoginRemoteDataSource(service, io)
        }

        @JvmStatic
        fun musicDaoOf(component: AppComponent): LocalMusicEntityDao {
            val database = component.appDatabaseProvider.get()
            // musicDaoOf returns localMusicDao2, a LocalMusicEntityDao, while localMusicDaoOf
            // returns localMusicDao. Case 18 reads both.
            val dao = database.localMusicDao2()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun myPlaylistDaoOf(component: AppComponent): MyPlaylistDao {
            val database = component.appDatabaseProvider.get()
            val dao = database.myPlaylistDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun oldVideoDaoOf(component: AppComponent): OldVideoDao {
            val database = component.appDatabaseProvider.get()
            val dao = database.oldVideoDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun pakViewDaoOf(component: AppComponent): PakViewDao {
            val database = component.appDatabaseProvider.get()
            val dao = database.pakViewDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun pakDownloadRemoteDataSourceOf(component: AppComponent): PakDownloadRemoteDataSource {
            val retrofit = component.retrofitProvider.get()
            val io = Dispatchers.IO
            Preconditions.checkNotNullFromProvides(io)
            val service = retrofit.create(PakDownloadService::class.java)
            return PakDownloadRemoteDataSource(service, io)
        }

        @JvmStatic
        fun pakRightsRemoteDataSourceOf(component: AppComponent): PakRightsRemoteDataSource {
            val retrofit = component.retrofitProvider.get()
            val io = Dispatchers.IO
            Preconditions.checkNotNullFromProvides(io)
            val service = retrofit.create(PakRightsService::class.java)
            return PakRightsRemoteDataSource(service, io)
        }

        @JvmStatic
        fun pakValidationCacheDaoOf(component: AppComponent): PakValidationCacheDao {
            val database = component.appDatabaseProvider.get()
            val dao = database.pakValidationCacheDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun zenraRenDownloadRemoteDataSourceOf(component: AppComponent): ZenraRenDownloadRemoteDataSource {
            val retrofit = component.retrofitProvider.get()
            val io = Dispatchers.IO
            Preconditions.checkNotNullFromProvides(io)
            val service = retrofit.create(ZenraRenDownloadService::class.java)
            return ZenraRenDownloadRemoteDataSource(service, io)
        }

        @JvmStatic
        fun playbackHistoryDaoOf(component: AppComponent): PlaybackHistoryDao {
            val database = component.appDatabaseProvider.get()
            val dao = database.playbackHistoryDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun videoDaoOf(component: AppComponent): LocalVideoEntityDao {
            val database = component.appDatabaseProvider.get()
            // videoDaoOf returns localVideoDao2. Cases 19 and 28 fetch localVideoDao inline
            // instead.
            val dao = database.localVideoDao2()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun applicationContextModuleOf(component: AppComponent): ApplicationContextModule {
            // Returns the same module object the constructor stored. The cases use this accessor
            // and component.applicationContextModule interchangeably.
            return component.applicationContextModule
        }

        @JvmStatic
        fun alaCarteRightsRepositoryProviderOf(component: AppComponent): Provider<AlacarteRightsRepository> {
            return component.alaCarteRightsRepositoryProvider
        }

        @JvmStatic
        fun albumRepositoryProviderOf(component: AppComponent): Provider<AlbumRepository> {
            return component.albumRepositoryProvider
        }

        @JvmStatic
        fun callAdapterFactoryProviderOf(component: AppComponent): Provider<CallAdapter.Factory> {
            return component.callAdapterFactoryProvider
        }

        @JvmStatic
        fun baseRequestHeaderBuilderProviderOf(component: AppComponent): Provider<RequestHeaderBuilder> {
            return component.baseRequestHeaderBuilderProvider
        }

        @JvmStatic
        fun loginMusicStoreRepositoryProviderOf(component: AppComponent): Provider<LoginSessionRepository> {
            return component.loginMusicStoreRepositoryProvider
        }

        @JvmStatic
        fun mainExecutorProviderOf(component: AppComponent): Provider<Executor> {
            return component.mainExecutorProvider
        }

        @JvmStatic
        fun screenCaptureDetectorProviderOf(component: AppComponent): Provider<MediaSessionConnection> {
            return component.screenCaptureDetectorProvider
        }

        @JvmStatic
        fun mediaHelperProviderOf(component: AppComponent): Provider<FlowHandler> {
            return component.mediaHelperProvider
        }

        @JvmStatic
        fun requestHeaderBuilderProviderOf(component: AppComponent): Provider<RequestHeaderBuilder> {
            return component.requestHeaderBuilderProvider
        }

        @JvmStatic
        fun musicRepositoryProviderOf(component: AppComponent): Provider<LibraryRepository> {
            return component.musicRepositoryProvider
        }

        @JvmStatic
        fun okHttpClientProviderOf(component: AppComponent): Provider<OkHttpClient> {
            return component.okHttpClientProvider
        }

        @JvmStatic
        fun pakDownloadRepositoryProviderOf(component: AppComponent): Provider<RightsRemoteApi> {
            return component.pakDownloadRepositoryProvider
        }

        @JvmStatic
        fun playerRepositoryProviderOf(component: AppComponent): Provider<PlayerRepository> {
            return component.playerRepositoryProvider
        }

        @JvmStatic
        fun preferenceStorageProviderOf(component: AppComponent): Provider<AppSettings> {
            return component.preferenceStorageProvider
        }

        @JvmStatic
        fun settingsRepositoryProviderOf(component: AppComponent): Provider<PreferenceStorage> {
            return component.settingsRepositoryProvider
        }
    }

    /**
     * Each entry point method below calls get on one provider field. Callers that reach the
     * component through an entry point interface therefore get the same instance as code injected
     * by a case.
     */
    override fun webUseCase(): ContentUrlProvider {
        return webUseCaseProvider.get()
    }

    override fun loginUseCase(): LoginUseCase {
        return loginUseCaseProvider.get()
    }

    override fun settingsUseCase(): PlayerSettingsProvider {
        return settingsUseCaseProvider.get()
    }

    /**
     * A new builder on each call. The retained component it builds has this AppComponent as its
     * parent.
     */
    override fun retainedComponentBuilder(): RetainedComponentBuilder {
        return RetainedComponentBuilder(appComponent)
    }

    /**
     * Gives the application a HiltWorkerFactory that knows the seven workers. When that factory is
     * asked for a worker, it looks the worker's class name up in this map and builds the worker
     * through the matched factory. For a name not in the map it returns null, which leaves
     * creation to WorkManager's default path.
     */
    override fun injectSalePlayerApplication(application: SalePlayerApplication) {
        SizeChecks.requireNonNegative(7, "expectedSize")
        // The expected size of 7 only presizes the builder; an eighth put would still be accepted.
        val workerFactories = ImmutableMap.builderWithExpectedSize<String, Provider<Any>>(7)
        // Each key must equal the worker's fully qualified class name, because that is the name
        // the factory is asked for. A moved or renamed worker class whose key stays the same would
        // no longer be found. buildOrThrow rejects a key that is put twice with
        // IllegalArgumentException.
        workerFactories.put("jp.zenraren.android.player.worker.CreateAlbumArtWorker", createAlbumArtWorkerFactoryProvider)
        workerFactories.put("jp.zenraren.android.player.worker.FinishSyncLibraryWorker", finishSyncLibraryWorkerFactoryProvider)
        workerFactories.put("jp.zenraren.android.player.worker.LoadAlbumArtWorker", loadAlbumArtWorkerFactoryProvider)
        workerFactories.put("jp.zenraren.android.player.worker.StartSyncLibraryWorker", startSyncLibraryWorkerFactoryProvider)
        workerFactories.put("jp.zenraren.android.player.worker.SyncImageLibraryWorker", syncImageLibraryWorkerFactoryProvider)
        workerFactories.put("jp.zenraren.android.player.worker.SyncLibraryWorker", syncLibraryWorkerFactoryProvider)
        workerFactories.put("jp.zenraren.android.player.worker.SyncVideoLibraryWorker", syncVideoLibraryWorkerFactoryProvider)
        // The values are Provider<Any>. This unchecked cast lets provideFactory accept them as
        // providers of WorkerAssistedFactory, and it holds because each value builds one of the
        // factory classes at the end of this file.
        @Suppress("UNCHECKED_CAST")
        val workerFactoryMap = workerFactories.buildOrThrow()
            as Map<String, javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>>
        // The factory is assigned on every call, so a second call replaces it with one built over
        // the same providers.
        application.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap)
    }

    /**
     * An empty ImmutableSet<Boolean>. getDisableFragmentGetContextFix returns it as the flag set.
     */
    override fun emptyFlags(): ImmutableSet<*> {
        return ImmutableSet.of<Boolean>()
    }

    /**
     * The same instance as settingsUseCase(); both call get on settingsUseCaseProvider.
     */
    override fun settingsUseCaseEntryPoint(): PlayerSettingsProvider {
        return settingsUseCaseProvider.get()
    }

    override fun dialogManager(): DialogEventChannels {
        return dialogManagerProvider.get()
    }

    override fun playerUseCase(): RightsUrlResolver {
        return playerUseCaseProvider.get()
    }

    /**
     * A new ServiceComponentBuilder per call. Each service component built from it injects from
     * this AppComponent.
     */
    override fun serviceComponentBuilder(): ServiceComponentBuilder {
        return ServiceComponentBuilder(appComponent)
    }

    /** Creates the binding with the given id; ids from 100 on are kept in a second table. */
    class SwitchingProvider<T>(
        val appComponent: AppComponent,
        val id: Int,
    ) : Provider<T> {

        /**
         * Picks the table from bindingId / 100: 0 selects the first table, 1 the second, and
         * anything else throws AssertionError. For 126 the group is 1, so the second table builds
         * DownloadVideoViewModelImpl. For 57 the group is 0. For 250 the group is 2, so it throws.
         * For -5, integer division gives 0 and the first table's else throws. The final cast to T
         * is unchecked and erased, so an id wired to the wrong field type fails with
         * ClassCastException where the caller uses the value, not here.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val bindingId = id
            val group = bindingId / 100
            val component = appComponent
            if (group != 0) {
                if (group != 1) {
                    throw AssertionError(bindingId)
                }
                val instance: Any?
                when (bindingId) {
                    // ScreenStateHolder takes no inputs. Its field wraps it in DoubleCheck, so all
                    // readers share one instance.
                    100 -> instance = ScreenStateHolder()
                    101 -> {
                        // The application context, cast to InjectingApplication. The cast throws
                        // ClassCastException if the context is any other type.
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule) as InjectingApplication
                        Preconditions.checkNotNullFromProvides(context)
                        instance = PlayerWidgetHelper(context)
                    }
                    102 -> {
                        // LibraryWorkScheduler receives the WorkManager of 16, the LibrarySync of
                        // 15 and the settings use case of 36, in that argument order.
                        val workManager = component.workManagerProvider.get()
                        val libraryUseCase = component.libraryUseCaseProvider.get()
                        val settingsUseCase = component.settingsUseCaseProvider.get()
                        instance = LibraryWorkScheduler(workManager, libraryUseCase, settingsUseCase)
                    }
                    103 -> {
                        val versionCheckRepository = component.versionCheckRepositoryProvider.get()
                        instance = VersionCheckUseCase(versionCheckRepository)
                    }
                    104 -> {
                        val retrofit = component.retrofitProvider.get()
                        val io = Dispatchers.IO
                        Preconditions.checkNotNullFromProvides(io)
                        val service = retrofit.create(VersionCheckService::class.java)
                        val source = VersionCheckRemoteDataSource(service, io)
                        // The remote source and the repository both receive the same
                        // Dispatchers.IO.
                        instance = VersionCheckRepositoryImpl(source, io)
                    }
                    105 -> instance = LyricsRepositoryImpl()
                    106 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule) as InjectingApplication
                        Preconditions.checkNotNullFromProvides(context)
                        // The Builder receives the application context. build() runs once per
                        // component, because the field wraps this case in DoubleCheck.
                        instance = Valvotia.Builder(context).build()
                    }
                    107 -> {
                        val offTimerRepository = component.offTimerRepositoryProvider.get()
                        instance = OffTimerUseCase(offTimerRepository)
                    }
                    108 -> instance = OffTimerRepositoryImpl()
                    109 -> instance = PlaybackEventUseCase()
                    110 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule) as InjectingApplication
                        Preconditions.checkNotNullFromProvides(context)
                        val io = Dispatchers.IO
                        Preconditions.checkNotNullFromProvides(io)
                        // OldZenraRenMigrateUseCase reads 111 and the my playlist use case from
                        // 49, both declared before its own provider field.
                        val oldZenraRenMigrateRepository = component.oldZenraRenMigrateRepositoryProvider.get()
                        // These four repositories (17, 2, 18 and 19) are the shared instances of
                        // their fields, not new copies.
                        val artistRepository = component.artistRepositoryProvider.get()
                        val albumRepository = component.albumRepositoryProvider.get()
                        val musicRepository = component.musicRepositoryProvider.get()
                        val videoRepository = component.videoRepositoryProvider.get()
                        val myPlaylistUseCase = component.myPlaylistUseCaseProvider.get()
                        val kinesisLogHelper = component.kinesisLogHelperProvider.get()
                        instance = OldZenraRenMigrateUseCase(
                            context, io, oldZenraRenMigrateRepository, artistRepository, albumRepository,
                            musicRepository, videoRepository, myPlaylistUseCase, kinesisLogHelper,
                        )
                    }
                    111 -> {
                        val database = component.appDatabaseProvider.get()
                        // oldMusicDao has no *DaoOf accessor, so it is fetched from the database
                        // inline, as in case 18. oldVideoDao goes through its accessor.
                        val oldMusicDao = database.oldMusicDao()
                        Preconditions.checkNotNullFromProvides(oldMusicDao)
                        val oldVideoDao = AppComponent.oldVideoDaoOf(component)
                        val preferenceStorage = component.preferenceStorageProvider.get()
                        val io = Dispatchers.IO
                        Preconditions.checkNotNullFromProvides(io)
                        instance = OldZenraRenMigrateRepositoryImpl(oldMusicDao, oldVideoDao, preferenceStorage, io)
                    }
                    112 -> {
                        val loginRepository = component.loginRepositoryProvider.get()
                        // CrashlyticsUseCase receives only the LoginRepository of 22.
                        instance = CrashlyticsUseCase(loginRepository)
                    }
                    113 -> {
                        val baseRequestHeaderBuilder = component.baseRequestHeaderBuilderProvider.get()
                        // Wraps the shared base builder of 12, the same one that 11 and 85 wrap.
                        instance = StoreRequestHeaderBuilder(baseRequestHeaderBuilder)
                    }
                    114 -> {
                        Preconditions.checkNotNullFromProvides(Dispatchers.IO)
                        // Dispatchers.IO is checked here but not passed; IoTaskRunner takes no
                        // arguments.
                        instance = IoTaskRunner()
                    }
                    // The sender is held as PlayTimeLogSender, so PlaylistPlayTracker sees
                    // only that interface and not FirebasePlayTimeLogSender.
                    115 -> {
                        val playTimeLogSender: PlayTimeLogSender = component.playTimeLogSenderProvider.get()
                        instance = PlaylistPlayTracker(playTimeLogSender)
                    }
                    // FirebasePlayTimeLogSender reads 117 and 118, which are declared above
                    // playTimeLogSenderProvider despite their higher ids. The same holds for 115,
                    // which reads 116.
                    116 -> {
                        val eventLogger = component.eventLoggerProvider.get()
                        val getPakUseCase = component.getPakUseCaseProvider.get()
                        val scope = component.playTimeLogScopeProvider.get()
                        val io = Dispatchers.IO
                        Preconditions.checkNotNullFromProvides(io)
                        // The sender receives the logger of 25, the GetPakUseCase of 117, the
                        // scope of 118 and Dispatchers.IO, in that order.
                        instance = FirebasePlayTimeLogSender(eventLogger, getPakUseCase, scope, io)
                    }
                    117 -> {
                        val pakRepository = component.pakRepositoryProvider.get()
                        // GetPakUseCase over the pak repository of 5.
                        instance = GetPakUseCase(pakRepository)
                    }
                    // Builds a scope from a new SupervisorJob() job and the Dispatchers.Default
                    // dispatcher each time this case runs. Its only reader is case 116.
                    118 -> {
                        // playTimeLogScopeProvider wraps this case in DoubleCheck, so it runs once
                        // per component and FirebasePlayTimeLogSender holds that one scope.
                        // Because the job is a SupervisorJob, one failed child coroutine does not
                        // cancel the scope's other children.
                        val dispatcher = Dispatchers.Default
                        Preconditions.checkNotNullFromProvides(dispatcher)
                        instance = CoroutineScope(SupervisorJob() + dispatcher)
                    }
                    119 -> instance = NfcHelperImpl(component.nfcAdapterProvider.get())
                    120 -> instance = PakImageUseCase(component.pakUseCaseProvider.get())
                    121 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule) as InjectingApplication
                        Preconditions.checkNotNullFromProvides(context)
                        // Each delegate gets its own NetworkQuery, but it shares the music
                        // controller of 86 and the logger of 25 with every other delegate.
                        instance = MusicDownloadDelegate(
                            context, AppComponent.connectivityCheckerOf(component),
                            component.systemDownloadMusicControllerProvider.get(), component.eventLoggerProvider.get(),
                        )
                    }
                    122 -> {
                        val io = Dispatchers.IO
                        Preconditions.checkNotNullFromProvides(io)
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule) as InjectingApplication
                        Preconditions.checkNotNullFromProvides(context)
                        // The arguments are the IO dispatcher, the context, a new NetworkQuery and
                        // the contents controller of 69. The first get therefore builds 69, and
                        // with it the download manager of 70, which registers the
                        // DOWNLOAD_COMPLETE receiver.
                        instance = DownloadManagerViewModel(
                            io, context, AppComponent.connectivityCheckerOf(component), component.systemDownloadContentsControllerProvider.get(),
                        )
                    }
                    123 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule) as InjectingApplication
                        Preconditions.checkNotNullFromProvides(context)
                        // DeviceIdRegistrar receives the context, the PreferenceStorage of 7 and
                        // the ContentRepository of 50.
                        instance = DeviceIdRegistrar(context, component.settingsRepositoryProvider.get(), component.myPlaylistRepositoryProvider.get())
                    }
                    124 -> instance = PlayerHolder()
                    125 -> instance = CastPlayerController()
                    126 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule) as InjectingApplication
                        Preconditions.checkNotNullFromProvides(context)
                        // Same shape as case 121, with the video controller of 87. Each instance
                        // has its own NetworkQuery but shares 87 and 25.
                        instance = DownloadVideoViewModelImpl(
                            context, AppComponent.connectivityCheckerOf(component),
                            component.systemDownloadVideoControllerProvider.get(), component.eventLoggerProvider.get(),
                        )
                    }
                    else -> throw AssertionError(bindingId)
                }
                return instance as T
            }
            val instance: Any?
            when (bindingId) {
                // Cases 0, 14, 26 and 29 to 32 pass this SwitchingProvider, not the component, to
                // the worker factory. The factory reaches the bindings later, through the
                // provider's appComponent, when a worker is requested.
                0 -> instance = CreateAlbumArtWorkerFactory(this)
                // Builds the JacketDownloader from the application context, the repository of 2
                // and the pak repository of 5.
                1 -> instance = AlbumModule.createAlbumThumbnailRepository(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                    AppComponent.albumRepositoryProviderOf(component).get(),
                    component.pakRepositoryProvider.get(),
                )
                // The dispatcher comes from app.di2.LibraryModule.provideIoDispatcher, as in the
                // other DAO-backed repository cases. Cases that build remote sources pass
                // Dispatchers.IO directly after a null check.
                2 -> instance = FlowModule.createFlowUseCase(
                    AppComponent.mediaHelperProviderOf(component).get(),
                    AppComponent.albumDaoOf(component),
                    app.di2.LibraryModule.provideIoDispatcher(),
                )
                // FlowHandler takes no inputs. Cases 2, 5, 17, 18, 19, 20, 24 and 50 share the one
                // instance.
                3 -> instance = PlaylistModule.provideContentHelper()
                4 -> instance = DatabaseModule.createAppDatabase(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                )
                // pakRightsRemoteDataSourceOf calls retrofitProvider.get, so a first get of 5 can
                // build the whole main network stack.
                5 -> instance = RightsModule.createPakRightsRepository(
                    AppComponent.pakRightsRemoteDataSourceOf(component),
                    AppComponent.pakViewDaoOf(component),
                    AppComponent.pakValidationCacheDaoOf(component),
                    AppComponent.mediaHelperProviderOf(component).get(),
                    app.di2.LibraryModule.provideIoDispatcher(),
                )
                // provideRetrofit receives the PreferenceStorage, the call adapter factory and the
                // main client, in that order.
                6 -> instance = ApiServiceModule.provideRetrofit(
                    AppComponent.settingsRepositoryProviderOf(component).get(),
                    AppComponent.callAdapterFactoryProviderOf(component).get(),
                    AppComponent.okHttpClientProviderOf(component).get(),
                )
                // Wraps the AppSettings of 8 as a PreferenceStorage.
                7 -> instance = AppEnvironmentModule.createAppPreferenceRepository(
                    AppComponent.preferenceStorageProviderOf(component).get(),
                )
                // AppPreferences over the application context. This is the AppSettings that
                // preferenceStorageProvider and all its readers receive.
                8 -> instance = AppPreferences(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                )
                // The call adapter factory gets a new NetworkQuery built from the
                // application's connectivity service, not a shared one.
                9 -> instance = RetrofitApiResponseAdapterFactory(AppComponent.connectivityCheckerOf(component))
                // The main client reads 7, 11, 13 and 8. Only Retrofit 6 consumes it.
                10 -> instance = NetworkModule.provideOkHttpClient(
                    AppComponent.settingsRepositoryProviderOf(component).get(),
                    AppComponent.requestHeaderBuilderProviderOf(component).get(),
                    component.appEnvironmentProvider.get(),
                    AppComponent.preferenceStorageProviderOf(component).get(),
                )
                11 -> instance = RequestHeaderModule.provideRequestHeaderBuilder(
                    AppComponent.baseRequestHeaderBuilderProviderOf(component).get(),
                )
                // The base header builder receives PlayerModule.provideDispatcher(), the context,
                // the login DAO and 8. The login DAO opens the database, so any first network
                // request goes through case 4 first.
                12 -> instance = AppModule.provideRequestHelper(
                    PlayerModule.provideDispatcher(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                    AppComponent.loginDaoOf(component),
                    AppComponent.preferenceStorageProviderOf(component).get(),
                )
                13 -> instance = AppEnvironmentModule.createAppEnvironment(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                )
                14 -> instance = FinishSyncLibraryWorkerFactory(this)
                // The sync engine reads the library's DAOs and the settings that hold the sync
                // status; it is the one that the sync workers, the scheduler and the view models share.
                15 -> instance = WorkModule.createSyncUseCase(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                    AppComponent.preferenceStorageProviderOf(component).get(),
                    AppComponent.artistDaoOf(component),
                    AppComponent.albumDaoOf(component),
                    AppComponent.musicDaoOf(component),
                    AppComponent.videoDaoOf(component),
                    AppComponent.localImageDaoOf(component),
                    app.di2.LibraryModule.provideIoDispatcher(),
                )
                16 -> instance = WorkManagerModule.provideWorkManager(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                )
                // An artist query binding over FlowHandler, the artist DAO and the IO dispatcher.
                17 -> instance = ExplorerModule.createExplorerUseCase(
                    AppComponent.mediaHelperProviderOf(component).get(),
                    AppComponent.artistDaoOf(component),
                    app.di2.LibraryModule.provideIoDispatcher(),
                )
                // The argument order is FlowHandler, LocalMusicEntityDao, PakViewDao,
                // LocalMusicDao, oldMusicDao and the IO dispatcher.
                18 -> {
                    val mediaHelper = AppComponent.mediaHelperProviderOf(component).get()
                    val musicDao = AppComponent.musicDaoOf(component)
                    val pakViewDao = AppComponent.pakViewDaoOf(component)
                    val localMusicDao = AppComponent.localMusicDaoOf(component)
                    val database = component.appDatabaseProvider.get()
                    val oldMusicDao = database.oldMusicDao()
                    Preconditions.checkNotNullFromProvides(oldMusicDao)
                    instance = PlaybackModule.createPlaybackUseCase(
                        mediaHelper, musicDao, pakViewDao, localMusicDao, oldMusicDao, app.di2.LibraryModule.provideIoDispatcher(),
                    )
                }
                // The argument order is FlowHandler, localVideoDao2, the pak view DAO,
                // localVideoDao, oldVideoDao and the IO dispatcher.
                19 -> {
                    val mediaHelper = AppComponent.mediaHelperProviderOf(component).get()
                    val videoDao = AppComponent.videoDaoOf(component)
                    val pakViewDao = AppComponent.pakViewDaoOf(component)
                    val database = component.appDatabaseProvider.get()
                    val localVideoDao = database.localVideoDao()
                    Preconditions.checkNotNullFromProvides(localVideoDao)
                    instance = WorkModule.createDownloadUseCase(
                        mediaHelper, videoDao, pakViewDao, localVideoDao, AppComponent.oldVideoDaoOf(component),
                        app.di2.LibraryModule.provideIoDispatcher(),
                    )
                }
                // Reads the local image DAO, the item insert DAO that imageDaoOf returns, and the
                // pak view DAO.
                20 -> instance = CatalogModule.createCatalogUseCase(
                    AppComponent.mediaHelperProviderOf(component).get(),
                    AppComponent.localImageDaoOf(component),
                    AppComponent.imageDaoOf(component),
                    AppComponent.pakViewDaoOf(component),
                    app.di2.LibraryModule.provideIoDispatcher(),
                )
                // KinesisLogHelper reads 13, 22, 7 and 23. Its login repository creates a source
                // on the main Retrofit, so a first get of 21 builds that stack too.
                21 -> instance = KinesisLogHelper(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                    component.appEnvironmentProvider.get(),
                    component.loginRepositoryProvider.get(),
                    AppComponent.settingsRepositoryProviderOf(component).get(),
                    AppComponent.alaCarteRightsRepositoryProviderOf(component).get(),
                )
                // The remote data source is created on the main Retrofit, so the first get of 22
                // builds that stack too.
                22 -> instance = LoginRepositoryImpl(
                    AppComponent.loginDaoOf(component),
                    AppComponent.loginRemoteDataSourceOf(component),
                    app.di2.LibraryModule.provideIoDispatcher(),
                )
                23 -> instance = AlacarteRightsRepositoryImpl(
                    AppComponent.alaCarteRightsDaoOf(component),
                    app.di2.LibraryModule.provideIoDispatcher(),
                )
                24 -> instance = AlbumModule.createAlbumUseCase(
                    AppComponent.mediaHelperProviderOf(component).get(),
                    AppComponent.playbackHistoryDaoOf(component),
                    app.di2.LibraryModule.provideIoDispatcher(),
                )
                25 -> instance = app.di2.LoginModule.provideFirebaseAnalyticsHelper(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                )
                26 -> instance = LoadAlbumArtWorkerFactory(this)
                // Reads 18, 19, 2, 28 and 5 in that order. Building it for the first
                // LoadAlbumArtWorker can build all five.
                27 -> instance = MediaModule.provideMediaRepository(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                    AppComponent.musicRepositoryProviderOf(component).get(),
                    AppComponent.videoRepositoryProviderOf(component).get(),
                    AppComponent.albumRepositoryProviderOf(component).get(),
                    component.zenraRenDownloadRepositoryProvider.get(),
                    component.pakRepositoryProvider.get(),
                )
                // Both remote sources come from the main Retrofit. localVideoDao is fetched inline
                // and oldVideoDao through its accessor.
                28 -> {
                    val zenraRenDownloadRemoteDataSource = AppComponent.zenraRenDownloadRemoteDataSourceOf(component)
                    val albumImageRemoteDataSource = AppComponent.albumImageRemoteDataSourceOf(component)
                    val database = component.appDatabaseProvider.get()
                    val localVideoDao = database.localVideoDao()
                    Preconditions.checkNotNullFromProvides(localVideoDao)
                    instance = ZenraRenDownloadRepositoryImpl(
                        zenraRenDownloadRemoteDataSource, albumImageRemoteDataSource, localVideoDao,
                        AppComponent.oldVideoDaoOf(component), app.di2.LibraryModule.provideIoDispatcher(),
                    )
                }
                29 -> instance = StartSyncLibraryWorkerFactory(this)
                30 -> instance = SyncImageLibraryWorkerFactory(this)
                31 -> instance = SyncLibraryWorkerFactory(this)
                32 -> instance = SyncVideoLibraryWorkerFactory(this)
                33 -> instance = UiModule.createDialogManager(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                )
                // The argument order is AppEnvironment, UrlEventSource, PreferenceStorage.
                34 -> instance = NetworkModule.provideWebUseCase(
                    component.appEnvironmentProvider.get(),
                    AppComponent.webRepositoryProviderOf(component).get(),
                    AppComponent.settingsRepositoryProviderOf(component).get(),
                )
                35 -> instance = UiModule.createSortOptions()
                // Reads only 13 and 7.
                36 -> instance = AppModule.provideEnvironmentUseCase(
                    component.appEnvironmentProvider.get(),
                    AppComponent.settingsRepositoryProviderOf(component).get(),
                )
                // Combines the LoginRepository of 22 with the LoginSessionRepository of 38.
                37 -> instance = app.di2.LoginModule.provideLoginUseCase(
                    component.loginRepositoryProvider.get(),
                    AppComponent.loginMusicStoreRepositoryProviderOf(component).get(),
                )
                // This is app.di.LoginModule, not the app.di2 one used in cases 25 and 37.
                38 -> instance = app.di.LoginModule.createLoginUseCase(
                    AppComponent.preferenceStorageProviderOf(component).get(),
                    AppComponent.loginDaoOf(component),
                    AppComponent.loginMusicStoreRemoteDataSourceOf(component),
                    app.di2.LibraryModule.provideIoDispatcher(),
                )
                // Six inputs, in this order: 28, 7, 40, 24, 5, 41. A first get can build both the
                // main Retrofit and the database.
                39 -> instance = PlayerModule.providePlayerUseCase(
                    component.zenraRenDownloadRepositoryProvider.get(),
                    AppComponent.settingsRepositoryProviderOf(component).get(),
                    AppComponent.playerRepositoryProviderOf(component).get(),
                    component.playbackHistoryRepositoryProvider.get(),
                    component.pakRepositoryProvider.get(),
                    AppComponent.pakDownloadRepositoryProviderOf(component).get(),
                )
                40 -> instance = app.di.LibraryModule.createLibraryFilter()
                // Its data source is created on the main Retrofit.
                41 -> instance = RepositoryModule.createPakDownloadRepository(
                    AppComponent.pakDownloadRemoteDataSourceOf(component),
                    app.di2.LibraryModule.provideIoDispatcher(),
                )
                42 -> instance = LibraryModule.providePlayerEventBus()
                43 -> {
                    val screenCaptureDetector = AppComponent.screenCaptureDetectorProviderOf(component).get()
                    val windowManager = AppComponent.windowManagerProviderOf(component).get()
                    val executor = AppComponent.mainExecutorProviderOf(component).get()
                    val toastManager = AppComponent.toastManagerProviderOf(component).get()
                    instance = ScreenRecordingObserver(screenCaptureDetector, windowManager, executor, toastManager)
                }
                44 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component))
                    // ComponentName(context, PlayerService::class.java) names PlayerService within
                    // this app's package.
                    instance = MediaSessionConnection(context, ComponentName(context, PlayerService::class.java))
                }
                45 -> instance = PlayerModule.provideWindowManager(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                )
                46 -> instance = MainExecutorModule.provideMainExecutor(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                )
                47 -> instance = ToastModule.provideToastManager(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                )
                // ExceptionHandler reads the DialogEventChannels from 33, so dialogManagerProvider must
                // stay declared above apiErrorHandlerProvider.
                48 -> instance = DialogModule.createDialogPresenter(component.dialogManagerProvider.get())
                49 -> instance = PlaylistModule.providePlaylistUseCase(
                    component.myPlaylistRepositoryProvider.get(),
                    component.fileHelperProvider.get(),
                    component.eventLoggerProvider.get(),
                )
                50 -> instance = ListingModule.createListingUseCase(
                    AppComponent.mediaHelperProviderOf(component).get(),
                    AppComponent.myPlaylistDaoOf(component),
                    app.di2.LibraryModule.provideIoDispatcher(),
                )
                51 -> instance = MediaModule.provideFileHelper(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                )
                // The argument order is 18, 17, 2, 19, 20, 53, 50, 51 and the IO dispatcher.
                52 -> instance = app.di2.LibraryModule.provideLibraryUseCase(
                    AppComponent.musicRepositoryProviderOf(component).get(),
                    component.artistRepositoryProvider.get(),
                    AppComponent.albumRepositoryProviderOf(component).get(),
                    AppComponent.videoRepositoryProviderOf(component).get(),
                    component.imageRepositoryProvider.get(),
                    component.downloadedDocumentRepositoryProvider.get(),
                    component.myPlaylistRepositoryProvider.get(),
                    component.fileHelperProvider.get(),
                    app.di2.LibraryModule.provideIoDispatcher(),
                )
                53 -> instance = DownloadedDocumentRepositoryImpl(
                    AppComponent.downloadedDocumentDaoOf(component),
                    app.di2.LibraryModule.provideIoDispatcher(),
                )
                // The argument order is 18, 2, 17, 50, 24, 19, 20, 21, 53. The playback history
                // repository of 24 and the KinesisLogHelper of 21 appear in this call and not in
                // case 52.
                54 -> instance = app.di.LibraryModule.createLibraryUseCase(
                    AppComponent.musicRepositoryProviderOf(component).get(),
                    AppComponent.albumRepositoryProviderOf(component).get(),
                    component.artistRepositoryProvider.get(),
                    component.myPlaylistRepositoryProvider.get(),
                    component.playbackHistoryRepositoryProvider.get(),
                    AppComponent.videoRepositoryProviderOf(component).get(),
                    component.imageRepositoryProvider.get(),
                    component.kinesisLogHelperProvider.get(),
                    component.downloadedDocumentRepositoryProvider.get(),
                )
                // No Play Store runs here to serve in-app reviews (a host part): the review library's
                // own fake answers each request at once and shows no review.
                55 -> instance = InAppReviewLauncher(
                    component.inAppReviewRepositoryProvider.get(),
                    FakeReviewManager(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component))),
                )
                56 -> instance = PreferenceModule.createPreferenceUseCase(
                    AppComponent.preferenceStorageProviderOf(component).get(),
                )
                57 -> instance = UiModule.createListSortPresenter(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModuleOf(component)),
                    component.licenseRepositoryProvider.get(),
                )
                58 -> instance = SessionModule.createSessionUseCase(
                    AppComponent.preferenceStorageProviderOf(component).get(),
                )
                59 -> instance = RepositoryModule.createMediaRepository(
                    AppComponent.albumRepositoryProviderOf(component).get(),
                    AppComponent.musicRepositoryProviderOf(component).get(),
                    AppComponent.videoRepositoryProviderOf(component).get(),
                    component.imageRepositoryProvider.get(),
                )
                // PakUseCase reads the pak repository of 5, the PreferenceStorage of 7 and the
                // state of 61.
                60 -> {
                    val pakRepository = component.pakRepositoryProvider.get()
                    val settingsRepository = AppComponent.settingsRepositoryProviderOf(component).get()
                    val sessionStateRepository = component.sessionStateRepositoryProvider.get()
                    instance = PakUseCase(pakRepository, settingsRepository, sessionStateRepository)
                }
                61 -> instance = SessionStateRepositoryImpl()
                62 -> {
                    val appNoticesRepository = component.appNoticesRepositoryProvider.get()
                    instance = AppNoticesUseCase(appNoticesRepository)
                }
                // The remote source receives Dispatchers.IO. The repository receives that source,
                // the AppSettings of 8 and the dispatcher from provideIoDispatcher.
                63 -> {
                    val retrofit = component.retrofitProvider.get()
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    val service = retrofit.create(AppNoticeService::class.java)
                    val source = AppNoticesRemoteDataSource(service, io)
                    val preferenceStorage = component.preferenceStorageProvider.get()
                    val dispatcher = app.di2.LibraryModule.provideIoDispatcher()
                    instance = AppNoticesRepositoryImpl(source, preferenceStorage, dispatcher)
                }
                64 -> {
                    val pakUseCase = component.pakUseCaseProvider.get()
                    instance = PakImageUseCase(pakUseCase)
                }
                65 -> {
                    val musicRepository = component.musicRepositoryProvider.get()
                    instance = MusicUseCase(musicRepository)
                }
                66 -> {
                    val videoRepository = component.videoRepositoryProvider.get()
                    instance = VideoUseCase(videoRepository)
                }
                67 -> {
                    val imageRepository = component.imageRepositoryProvider.get()
                    val downloadedDocumentRepository = component.downloadedDocumentRepositoryProvider.get()
                    instance = ImageUseCase(imageRepository, downloadedDocumentRepository)
                }
                // Seven inputs, in this order: 17, 2, 19, 20, 53, 18, 51. Music comes sixth, after
                // the document repository.
                68 -> {
                    val artistRepository = component.artistRepositoryProvider.get()
                    val albumRepository = component.albumRepositoryProvider.get()
                    val videoRepository = component.videoRepositoryProvider.get()
                    val imageRepository = component.imageRepositoryProvider.get()
                    val documentRepository = component.downloadedDocumentRepositoryProvider.get()
                    val musicRepository = component.musicRepositoryProvider.get()
                    val fileHelper = component.fileHelperProvider.get()
                    instance = ArtistBundleLoader(
                        artistRepository, albumRepository, videoRepository, imageRepository, documentRepository,
                        musicRepository, fileHelper,
                    )
                }
                // DownloadDependencyHolder has no provider. It is built here over the manager from 70
                // and is not shared with any other binding.
                69 -> {
                    // Reads 70 before 86 to 88. Each of those also reads 70, so the manager is
                    // built once, by this first line, and then reused.
                    val systemDownloadManager = component.systemDownloadManagerProvider.get()
                    val systemDownloadMusicController = component.systemDownloadMusicControllerProvider.get()
                    val systemDownloadVideoController = component.systemDownloadVideoControllerProvider.get()
                    val systemDownloadImageController = component.systemDownloadImageControllerProvider.get()
                    val statusReader = DownloadDependencyHolder(systemDownloadManager)
                    instance = SystemDownloadContentsController(
                        systemDownloadMusicController, systemDownloadVideoController, systemDownloadImageController,
                        statusReader,
                    )
                }
                70 -> {
                    // The receiver registration below uses this context, so the cast to
                    // InjectingApplication must succeed here.
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule) as InjectingApplication
                    Preconditions.checkNotNullFromProvides(context)
                    // Bindings 86, 87 and 88 each read this manager, and 69 reads it together with
                    // 86 to 88. The manager takes only the context, so no cycle runs through here.
                    val settingsRepository = component.settingsRepositoryProvider.get()
                    // Besides the context, thirteen inputs are built, in this order: 73, 76, 78,
                    // 75, a new PakDownloadUseCase over 41 and 7, then 71, 72, 65, 66, 67, 60, 83
                    // and 48. A first get of 70 can therefore build most of the download and
                    // network graph.
                    val systemDownloadManager = SystemDownloadManager(
                        context, component.murketDownloadUseCaseProvider.get(), component.recochokuDownloadUseCaseProvider.get(),
                        component.musicStoreDownloadUseCaseProvider.get(), component.zenraRenDownloadUseCaseProvider.get(),
                        PakDownloadUseCase(component.pakDownloadRepositoryProvider.get(), settingsRepository),
                        component.downloadStorageCheckUseCaseProvider.get(), component.downloadFileExportUseCaseProvider.get(),
                        component.musicUseCaseProvider.get(), component.videoUseCaseProvider.get(), component.imageUseCaseProvider.get(),
                        component.pakUseCaseProvider.get(), component.createPakArtUseCaseProvider.get(),
                        component.apiErrorHandlerProvider.get(),
                    )
                    // The instance is assigned before registerReceiver runs. If registration
                    // throws, the case fails and DoubleCheck stores nothing, so the next get
                    // builds and registers again.
                    instance = systemDownloadManager
                    // SDK_INT 33 is Android 13. From that level on, the call uses the
                    // registerReceiver overload that takes a flags argument; below it, the
                    // two-argument form.
                    if (Build.VERSION.SDK_INT >= 33) {
                        context.registerReceiver(
                            systemDownloadManager,
                            IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"),
                            2,
                        )
                    } else {
                        context.registerReceiver(
                            systemDownloadManager,
                            IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"),
                        )
                    }
                }
                71 -> instance = DownloadStorageCheckUseCase()
                72 -> instance = DownloadFileExportUseCase()
                // Each download use case in 73, 75, 76 and 78 pairs its repository with the
                // PreferenceStorage of 7.
                73 -> {
                    val murketDownloadRepository = component.murketDownloadRepositoryProvider.get()
                    val settingsRepository = component.settingsRepositoryProvider.get()
                    instance = MurketDownloadUseCase(murketDownloadRepository, settingsRepository)
                }
                // Murket downloads go through the main Retrofit, and both the remote source and
                // the repository receive Dispatchers.IO.
                74 -> {
                    val retrofit = component.retrofitProvider.get()
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    val service = retrofit.create(MurketDownloadService::class.java)
                    val source = MurketDownloadRemoteDataSource(service, io)
                    instance = MurketDownloadRepositoryImpl(source, io)
                }
                75 -> {
                    val zenraRenDownloadRepository = component.zenraRenDownloadRepositoryProvider.get()
                    val settingsRepository = component.settingsRepositoryProvider.get()
                    instance = ZenraRenDownloadUseCase(zenraRenDownloadRepository, settingsRepository)
                }
                76 -> {
                    val recochokuDownloadRepository = component.recochokuDownloadRepositoryProvider.get()
                    val settingsRepository = component.settingsRepositoryProvider.get()
                    instance = RecochokuDownloadUseCase(recochokuDownloadRepository, settingsRepository)
                }
                // Unlike 74 and 79, this repository also receives the AppSettings of 8.
                77 -> {
                    val retrofit = component.retrofitProvider.get()
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    val service = retrofit.create(RecochokuDownloadService::class.java)
                    val source = RecochokuDownloadRemoteDataSource(service, io)
                    val preferenceStorage = component.preferenceStorageProvider.get()
                    instance = RecochokuDownloadRepositoryImpl(source, preferenceStorage, io)
                }
                78 -> {
                    val musicStoreDownloadRepository = component.musicStoreDownloadRepositoryProvider.get()
                    val settingsRepository = component.settingsRepositoryProvider.get()
                    instance = MusicStoreDownloadUseCase(musicStoreDownloadRepository, settingsRepository)
                }
                // Music store downloads are the one download source built on the music store
                // Retrofit of 80.
                79 -> {
                    val retrofit = component.musicStoreRetrofitProvider.get()
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    val service = retrofit.create(MusicStoreDownloadService::class.java)
                    val source = MusicStoreDownloadRemoteDataSource(service, io)
                    instance = MusicStoreDownloadRepositoryImpl(source, io)
                }
                // This Retrofit shares the call adapter factory of 9 with the main one, but it has
                // its own client (81) and its own Moshi.
                80 -> {
                    val settingsRepository = component.settingsRepositoryProvider.get()
                    val callAdapterFactory = component.callAdapterFactoryProvider.get()
                    val okHttpClient = component.musicStoreOkHttpClientProvider.get()
                    // KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes by
                    // reflection, honouring Kotlin nullability and default parameter values.
                    val moshiBuilder = Moshi.Builder()
                    moshiBuilder.add(KotlinJsonAdapterFactory())
                    val moshi = moshiBuilder.build()
                    // The base URL is read from getFrontEnvironment once, when this case runs.
                    // DoubleCheck keeps this Retrofit, so a later change of the front environment
                    // does not reach it.
                    instance = RetrofitFactory.createRetrofit(
                        ServerUrls.baseUrl(settingsRepository.getFrontEnvironment()),
                        callAdapterFactory,
                        MoshiConverterFactory.create(moshi),
                        okHttpClient,
                    )
                }
                81 -> {
                    val settingsRepository = component.settingsRepositoryProvider.get()
                    val requestHeaderBuilder = component.musicStoreBaseRequestHeaderBuilderProvider.get()
                    val environment = component.appEnvironmentProvider.get()
                    val preferenceStorage = component.preferenceStorageProvider.get()
                    // Level.NONE makes the logging interceptor log nothing, although it stays in
                    // the chain.
                    val loggingInterceptor = HttpLoggingInterceptor()
                    val level = HttpLoggingInterceptor.Level.NONE
                    loggingInterceptor.level = level
                    val builder = OkHttpClient.Builder()
                    val unit = TimeUnit.MILLISECONDS
                    // The read and write timeouts are both TimeConstants.ONE_MINUTE_MILLIS
                    // milliseconds. The connect and call timeouts keep OkHttp's defaults.
                    builder.readTimeout(TimeConstants.ONE_MINUTE_MILLIS, unit)
                    builder.writeTimeout(TimeConstants.ONE_MINUTE_MILLIS, unit)
                    // The logging, header, virtual calendar and fixed device id interceptors are
                    // appended to builder.interceptors() in that order. The auth interceptor goes
                    // into builder.networkInterceptors(), a separate list. When reordering, keep each interceptor in the
                    // list it is in now.
                    builder.interceptors().add(loggingInterceptor)
                    val headerInterceptor = RequestHeaderInterceptor(requestHeaderBuilder)
                    builder.interceptors().add(headerInterceptor)
                    val virtualCalendarInterceptor = VirtualCalendarInterceptor(environment, preferenceStorage)
                    builder.interceptors().add(virtualCalendarInterceptor)
                    val fixedDeviceIdInterceptor = FixedDeviceIdInterceptor(environment, preferenceStorage)
                    builder.interceptors().add(fixedDeviceIdInterceptor)
                    // The front environment is read once here to choose the domain for
                    // AuthInterceptor. DEVELOP_API_1, DEVELOP and STAGE map to their own
                    // ApiDomain; PRODUCT and any other value map to ApiDomain.PRODUCT.
                    val frontEnv = settingsRepository.getFrontEnvironment()
                    val domain: String = when (frontEnv) {
                        FrontEnv.DEVELOP_API_1 -> ApiDomain.DEVELOP_API_1.domain
                        FrontEnv.DEVELOP -> ApiDomain.DEVELOP.domain
                        FrontEnv.STAGE -> ApiDomain.STAGE.domain
                        FrontEnv.PRODUCT -> ApiDomain.PRODUCT.domain
                        else -> ApiDomain.PRODUCT.domain
                    }
                    val authInterceptor = AuthInterceptor(environment, domain)
                    // As a network interceptor, AuthInterceptor runs after the application
                    // interceptors above, once for each request that reaches the network,
                    // including redirects.
                    builder.networkInterceptors().add(authInterceptor)
                    instance = builder.build()
                }
                82 -> {
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule) as InjectingApplication
                    Preconditions.checkNotNullFromProvides(context)
                    val loginDao = AppComponent.loginDaoOf(component)
                    val preferenceStorage = component.preferenceStorageProvider.get()
                    // The argument order is the IO dispatcher, the context, the login DAO and 8.
                    // This builder is separate from the one in baseRequestHeaderBuilderProvider.
                    instance = BaseRequestHeaderBuilder(io, context, loginDao, preferenceStorage)
                }
                83 -> {
                    val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule) as InjectingApplication
                    Preconditions.checkNotNullFromProvides(context)
                    val pakRepository = component.pakRepositoryProvider.get()
                    val filesDir = context.filesDir
                    // File(filesDir, child) joins the two even though child starts with a slash,
                    // so the path is <filesDir>/pakthumbs/RC_PAK_PRODUCT. Case 84 computes the
                    // same string; change both together.
                    val thumbnailDir = File(filesDir, "/pakthumbs/RC_PAK_PRODUCT").toString()
                    instance = CreatePakArtUseCase(pakRepository, thumbnailDir)
                }
                84 -> {
                    val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule) as InjectingApplication
                    Preconditions.checkNotNullFromProvides(context)
                    val filesDir = context.filesDir
                    val thumbnailDir = File(filesDir, "/pakthumbs/RC_PAK_PRODUCT").toString()
                    instance = CreatePakAlbumImageArtUseCase(thumbnailDir)
                }
                85 -> {
                    val baseRequestHeaderBuilder = component.baseRequestHeaderBuilderProvider.get()
                    instance = ApiRequestHeaderBuilder(baseRequestHeaderBuilder)
                }
                // The three controller cases share one shape: read 70 and a use case, then build
                // handlers that all point at the same manager.
                86 -> {
                    val systemDownloadManager = component.systemDownloadManagerProvider.get()
                    val musicUseCase = component.musicUseCaseProvider.get()
                    val pakUseCase = component.pakUseCaseProvider.get()
                    // Music and ringtone handlers are built here for each controller with the
                    // same manager, music and pak use cases.
                    val musicHandler = MusicDownloadHandler(systemDownloadManager, musicUseCase, pakUseCase)
                    val ringtoneHandler = RingtoneDownloadHandler(systemDownloadManager, musicUseCase, pakUseCase)
                    instance = SystemDownloadMusicController(musicHandler, ringtoneHandler)
                }
                87 -> {
                    val systemDownloadManager = component.systemDownloadManagerProvider.get()
                    val videoUseCase = component.videoUseCaseProvider.get()
                    val pakUseCase = component.pakUseCaseProvider.get()
                    // Video has a single handler, so SystemDownloadVideoController takes one
                    // argument.
                    val videoHandler = VideoDownloadFilter(systemDownloadManager, videoUseCase, pakUseCase)
                    instance = SystemDownloadVideoController(videoHandler)
                }
                88 -> {
                    val systemDownloadManager = component.systemDownloadManagerProvider.get()
                    val imageUseCase = component.imageUseCaseProvider.get()
                    val pakUseCase = component.pakUseCaseProvider.get()
                    // Only the image handler takes PakUseCase; the PDF handler gets just the
                    // manager and the image use case.
                    val imageHandler = ImageDownloadFilter(systemDownloadManager, imageUseCase, pakUseCase)
                    val pdfHandler = ImagePdfDownloadFilter(systemDownloadManager, imageUseCase)
                    instance = SystemDownloadImageController(imageHandler, pdfHandler)
                }
                // MurketStoreUseCase's inputs, in order, are 22, 90 and 7.
                89 -> {
                    val loginRepository = component.loginRepositoryProvider.get()
                    val murketStoreRepository = component.murketStoreRepositoryProvider.get()
                    val settingsRepository = component.settingsRepositoryProvider.get()
                    instance = MurketStoreUseCase(loginRepository, murketStoreRepository, settingsRepository)
                }
                90 -> {
                    val retrofit = component.retrofitProvider.get()
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    val service = retrofit.create(MurketRightsService::class.java)
                    // Murket store rights go through the main Retrofit; unlike 94, 97 and 99, this
                    // repository takes no MusicInsertDao.
                    val source = MurketRightsRemoteDataSource(service, io)
                    instance = MurketStoreRepositoryImpl(source, io)
                }
                // The argument order is the IO dispatcher, 92, 18, 19, 20 and 53.
                91 -> {
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    val downloadContentsFilterRepository = component.downloadContentsFilterRepositoryProvider.get()
                    val musicRepository = component.musicRepositoryProvider.get()
                    val videoRepository = component.videoRepositoryProvider.get()
                    val imageRepository = component.imageRepositoryProvider.get()
                    val downloadedDocumentRepository = component.downloadedDocumentRepositoryProvider.get()
                    instance = DownloadContentsFilterUseCase(
                        io, downloadContentsFilterRepository, musicRepository, videoRepository, imageRepository,
                        downloadedDocumentRepository,
                    )
                }
                92 -> instance = DownloadContentsFilterRepositoryImpl()
                93 -> {
                    val musicStoreRepository = component.musicStoreRepositoryProvider.get()
                    val settingsRepository = component.settingsRepositoryProvider.get()
                    // A new LocaleRepository is built each time this case runs; the field's
                    // DoubleCheck makes that once per component.
                    val localeRepository = LocaleRepository()
                    instance = MusicStoreUseCase(localeRepository, musicStoreRepository, settingsRepository)
                }
                // Bindings 94, 97 and 99 each fetch a MusicInsertDao through rightsDaoOf. All three
                // rights repositories therefore work on the same DAO type from the one database.
                94 -> {
                    // This rights repository is built on the music store Retrofit of 80. The
                    // ZenraRen and Recochoku ones in 97 and 99 use the main Retrofit.
                    val retrofit = component.musicStoreRetrofitProvider.get()
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    val service = retrofit.create(MusicStoreService::class.java)
                    val source = MusicStoreRightsRemoteDataSource(service, io)
                    val rightsDao = AppComponent.rightsDaoOf(component)
                    instance = MusicStoreRepositoryImpl(source, rightsDao, io)
                }
                95 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule) as InjectingApplication
                    Preconditions.checkNotNullFromProvides(context)
                    // getDefaultAdapter returns null on devices without NFC.
                    instance = NfcAdapter.getDefaultAdapter(context)
                }
                // Cases 96 and 98 share one shape: login repository, rights repository and
                // PreferenceStorage, in that order.
                96 -> {
                    val loginRepository = component.loginRepositoryProvider.get()
                    val zenraRenRepository = component.zenraRenRepositoryProvider.get()
                    val settingsRepository = component.settingsRepositoryProvider.get()
                    instance = ZenraRenUseCase(loginRepository, zenraRenRepository, settingsRepository)
                }
                97 -> {
                    val retrofit = component.retrofitProvider.get()
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    val service = retrofit.create(ZenraRenRightsService::class.java)
                    val source = ZenraRenRightsRemoteDataSource(service, io)
                    val rightsDao = AppComponent.rightsDaoOf(component)
                    instance = ZenraRenRightsRepositoryImpl(source, rightsDao, io)
                }
                98 -> {
                    val loginRepository = component.loginRepositoryProvider.get()
                    val recochokuRepository = component.recochokuRepositoryProvider.get()
                    val settingsRepository = component.settingsRepositoryProvider.get()
                    instance = RecochokuUseCase(loginRepository, recochokuRepository, settingsRepository)
                }
                99 -> {
                    val retrofit = component.retrofitProvider.get()
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    val service = retrofit.create(RecochokuRightsService::class.java)
                    val source = RecochokuRightsRemoteDataSource(service, io)
                    val rightsDao = AppComponent.rightsDaoOf(component)
                    instance = RecochokuRepositoryImpl(source, rightsDao, io)
                }
                else -> throw AssertionError(bindingId)
            }
            return instance as T
        }
    }
}

/**
 * Makes the provider of the binding with the given id. A binding is built once, on its first get,
 * and kept.
 */
internal object Providers {
    /**
     * DoubleCheck locks on the first get, so two threads asking at once receive the same instance.
     * If the case throws, nothing is stored and the next get runs the case again.
     */
    @JvmStatic
    fun <T> create(component: AppComponent, id: Int): Provider<T> =
        DoubleCheck.provider(AppComponent.SwitchingProvider<T>(component, id))
}

/**
 * The singleton component's base: the entry points through which Hilt's managers, the application
 * and the app's own entry point lookups reach AppComponent.
 */
internal abstract class DialogComponentBase : SingletonComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    DialogDependencies,
    SettingsItemEntryPoint,
    ContentsRepositoryProvider,
    PlaylistRepositoryProvider {

    /**
     * These abstract members are the entry points. AppComponent implements each one by calling get
     * on a single provider field.
     */
    abstract fun webUseCase(): ContentUrlProvider

    abstract fun loginUseCase(): LoginUseCase

    abstract fun settingsUseCase(): PlayerSettingsProvider

    abstract override fun retainedComponentBuilder(): RetainedComponentBuilder

    /**
     * The one member that injects the application; AppComponent fills in its worker factory.
     */
    abstract fun injectSalePlayerApplication(application: SalePlayerApplication)

    abstract fun emptyFlags(): ImmutableSet<*>

    abstract fun settingsUseCaseEntryPoint(): PlayerSettingsProvider

    abstract fun dialogManager(): DialogEventChannels

    abstract fun playerUseCase(): RightsUrlResolver

    abstract override fun serviceComponentBuilder(): ServiceComponentBuilder

    /**
     * The unchecked cast holds for the empty ImmutableSet<Boolean> that emptyFlags returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptyFlags() as Set<Boolean>

    /** What the dialogs read through [DialogDependencies]: the web use case and the dialog manager. */
    override val settings: ContentUrlProvider get() = webUseCase()

    /**
     * handler and settings let dialogs reach bindings 33 and 34 through DialogDependencies,
     * without an injector of their own.
     */
    override val handler: DialogEventChannels get() = dialogManager()

    /** What the settings rows read through [SettingsItemEntryPoint] and the switch rows through the repository providers. */
    override fun membershipRepository(): ContentUrlProvider = webUseCase()

    /**
     * faqRepository and getContentsRepository both return settingsUseCase, and supportRepository
     * and getPlaylistRepository both return loginUseCase, so each pair shares one instance.
     */
    override fun faqRepository(): PlayerSettingsProvider = settingsUseCase()

    override fun supportRepository(): LoginUseCase = loginUseCase()

    override fun getContentsRepository(): PlayerSettingsProvider = settingsUseCase()

    override fun getPlaylistRepository(): LoginUseCase = loginUseCase()

    /**
     * Returns the same RightsUrlResolver that PlayerService receives.
     */
    override fun getRightsRepository(): RightsUrlResolver = playerUseCase()
}

/** Builds the activity-retained component, [DialogComponent], under [appComponent]. */
internal class RetainedComponentBuilder(private val appComponent: AppComponent) : ActivityRetainedComponentBuilder {
    /**
     * build checks that this is set but does not pass it on to DialogComponent.
     */
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null holder.
     */
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder): RetainedComponentBuilder {
        savedStateHandleHolder = Preconditions.checkNotNull(holder)
        return this
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if savedStateHandleHolder was never
     * set, so callers must set it before build. Each build returns a new DialogComponent.
     */
    override fun build(): ActivityRetainedComponent {
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder::class.java)
        return DialogComponent(appComponent)
    }
}

/** The singleton component and the activity-retained one, handed down to the components below. */
internal class ComponentPair(val parent: AppComponent, val viewComponent: DialogComponent)

/**
 * The activity-retained component's base: builds the activity components and hands out the
 * retained lifecycle.
 */
internal abstract class ViewComponentBase : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * The pair of AppComponent and the retained component that every activity component built here
     * receives.
     */
    abstract fun componentPair(): ComponentPair

    abstract fun viewComponent(): ActivityRetainedLifecycle

    /**
     * A new builder on each call, carrying the pair.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityComponentBuilderImpl(componentPair())

    /**
     * Returns whatever viewComponent() returns, typed ActivityRetainedLifecycle.
     */
    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = viewComponent()
}

/**
 * Requires an activity before build, then creates an ActivityComponentImpl over the pair. The
 * activity is checked but not kept by the component.
 */
internal class ActivityComponentBuilderImpl(private val pair: ComponentPair) : ActivityComponentBuilder {
    private var activity: Activity? = null

    override fun activity(activity: Activity): ActivityComponentBuilderImpl {
        this.activity = Preconditions.checkNotNull(activity)
        return this
    }

    override fun build(): ActivityComponent {
        // Throws IllegalStateException when activity() was not called first.
        Preconditions.checkBuilderRequirement(activity, Activity::class.java)
        return ActivityComponentImpl(pair)
    }
}

/**
 * The component of one activity: injects the activities' members and builds their view model,
 * fragment and view components.
 */
internal class ActivityComponentImpl(private val pair: ComponentPair) : ActivityComponent, GeneratedComponent,
    BaseActivity_GeneratedInjector,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint {

    /**
     * Dispatches on the runtime class, and the first matching branch wins; any other BaseActivity
     * subclass gets nothing injected. MainActivity receives the dialog manager, the screen
     * recording observer and the result of WorkModule.createIdentifierProvider(). PlayerActivity
     * receives only the observer and that result. WebActivity, QrReaderActivity and LaunchActivity
     * receive only the dialog manager.
     */
    override fun injectBaseActivity(activity: BaseActivity) {
        val parent = pair.parent
        when (activity) {
            is MainActivity -> {
                activity.applicationLifecycleHelper = WorkModule.createIdentifierProvider()
                activity.dialog = parent.dialogManagerProvider.get()
                activity.screenRecordDetectionManager = parent.screenRecordingObserverProvider.get()
            }
            is PlayerActivity -> {
                activity.applicationLifecycleHelper = WorkModule.createIdentifierProvider()
                activity.screenRecordDetectionManager = parent.screenRecordingObserverProvider.get()
            }
            is WebActivity -> activity.dialog = parent.dialogManagerProvider.get()
            is QrReaderActivity -> activity.dialog = parent.dialogManagerProvider.get()
            is LaunchActivity -> activity.dialog = parent.dialogManagerProvider.get()
            else -> Unit
        }
    }

    /**
     * Receives the view model keys and a new ViewModelComponentBuilderImpl over the same pair. The
     * keys name the view models that are built through that builder.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModelKeys(),
            ViewModelComponentBuilderImpl(pair),
        )

    /** The class names of the view models that the view model component builds. */
    private fun viewModelKeys(): Map<Class<*>, Boolean> {
        // Builds a ViewModelFactoryMap only to read its provider keys. This runs on every call of
        // getHiltInternalFactoryFactory, including each call that a FragmentComponentImpl forwards
        // here.
        val names = ViewModelFactoryMap.create(pair.parent, pair.viewComponent).providerMap().keys
        val keys = ImmutableMap.builderWithExpectedSize<String, Boolean>(names.size)
        for (name in names) {
            keys.put(name, true)
        }
        // LazyClassKeyMap answers lookups by Class by matching the class name against these string
        // keys, so the view model classes need not be loaded to build the map.
        return LazyClassKeyMap.of(keys.buildOrThrow())
    }

    /**
     * Each fragment component receives this activity component, so fragments reuse its view model
     * factory setup.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = FragmentComponentBuilderImpl(pair, this)

    /**
     * No parent is needed, because the view components it builds inject nothing.
     */
    override fun viewComponentBuilder(): ViewComponentBuilder = ViewComponentBuilderImpl()
}

/**
 * Requires a fragment before build, then creates a FragmentComponentImpl over the pair and the
 * activity component. The fragment is not stored in the component.
 */
internal class FragmentComponentBuilderImpl(
    private val pair: ComponentPair,
    private val activityComponent: ActivityComponentImpl,
) :
    FragmentComponentBuilder {
    private var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): FragmentComponentBuilderImpl {
        this.fragment = Preconditions.checkNotNull(fragment)
        return this
    }

    override fun build(): FragmentComponent {
        Preconditions.checkBuilderRequirement(fragment, Fragment::class.java)
        return FragmentComponentImpl(pair, activityComponent)
    }
}

/**
 * The component of one fragment: injects the members of the fragments and dialogs (each base casts
 * it to its injector), and hands their view models the activity's factories.
 */
internal class FragmentComponentImpl(private val pair: ComponentPair, private val activityComponent: ActivityComponentImpl) :
    FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    AccountListInjector,
    MusicStoreAlbumDetailFragmentInjector,
    AddMyPlaylistItemFragmentInjector,
    PakAlbumListInjector,
    AlbumListFragmentInjector,
    ArtistDetailInjector,
    AppNoticeDetailInjector,
    DarkModeFragmentInjector,
    ManagedFragmentInjector,
    ComponentEntryPoint,
    SearchRingtoneFragmentInjector,
    ComponentMarker,
    DevelopSettingsInjector,
    DevelopMurketStoreListFragmentInjector,
    DownloadTopInjector,
    EditMyPlaylistFragmentInjector,
    EditMyPlaylistListFragmentInjector,
    EqualizerInjector,
    PakAlbumDetailInjector,
    LibraryPakAlbumDetailFragmentInjector,
    MusicStoreFragmentInjector,
    MyPlaylistDetailInjector,
    MyPlaylistFragmentInjector,
    FragmentInjectorMarker,
    QrReaderInjector,
    ImageListFragmentInjector,
    ImageSlidePagerFragmentInjector,
    MarkerInjector,
    DataInjector,
    LayoutFragmentComponent,
    LibraryFragmentInjector,
    PakListFragmentInjector,
    PakPhotoViewerFragmentInjector,
    PlaybackPlaylistBottomSheetInjector,
    PlayerInjector,
    LyricsFragmentInjector,
    InjectorMarker,
    PlaylistDetailInjector,
    RecochokuAlbumDetailFragmentInjector,
    RecochokuFragmentInjector,
    RingtoneListInjector,
    MusicListInjector,
    SearchFragmentInjector,
    PlaylistFragmentInjector,
    SettingsFragmentInjector,
    SoundQualityComponent,
    SplashInjector,
    PakStartGuideFragmentInjector,
    ArgumentInjector,
    ZenraRenAlbumDetailInjector,
    ZenraRenInjector,
    AddMyPlaylistItemBottomSheetDialogFragment_GeneratedInjector,
    AlbumContentsCtxBottomSheetDialogFragment_GeneratedInjector,
    AlbumCtxBottomSheetDialogFragment_GeneratedInjector,
    ArtistAlbumCtxBottomSheetDialogFragment_GeneratedInjector,
    ArtistContentsCtxBottomSheetDialogFragment_GeneratedInjector,
    BaseDialogFragment_GeneratedInjector,
    ContentsCtxBottomSheetDialogFragment_GeneratedInjector,
    DatePickerDialogFragment_GeneratedInjector,
    DownloadableFilterBottomSheetDialogFragment_GeneratedInjector,
    EditMyPlaylistBottomSheetDialogFragment_GeneratedInjector,
    MediaInfoDialogFragment_GeneratedInjector,
    MyPlaylistBottomSheetDialogFragment_GeneratedInjector,
    PlayerCtxBottomSheetDialogFragment_GeneratedInjector,
    PlaylistCtxBottomSheetDialogFragment_GeneratedInjector,
    SingleChoiceDialogFragment_GeneratedInjector,
    SortBottomSheetDialogFragment_GeneratedInjector,
    TermsAgreedDialogFragment_GeneratedInjector,
    TimePickerDialogFragment_GeneratedInjector,
    TutorialLibrarySyncDialogFragment_GeneratedInjector,
    UnSupportShortcutDialogFragment_GeneratedInjector,
    VideoPlayerFragmentInjector,
    WebFragmentInjector,
    LocalAlbumDetailFragmentInjector,
    MurketStoreInjector,
    MurketAlbumDetailInjector,
    UsedLicenseInjector,
    AppNoticeListFragmentInjector,
    ArtistListFragmentInjector,
    VideoListFragmentInjector,
    LibraryPakAlbumListFragmentInjector {

    // Read through the pair on each use. None of the three getters caches its value.
    private val parent: AppComponent get() = pair.parent

    // The retained component. The DialogComponent.* calls below take it as their argument.
    private val retained: DialogComponent get() = pair.viewComponent

    // provideApplication returns the Application held by the module. The cast throws
    // ClassCastException if that Application is not an InjectingApplication.
    private val application: InjectingApplication
        get() = ApplicationContextModule_ProvideApplicationFactory.provideApplication(parent.applicationContextModule) as InjectingApplication

    // Fragments forward to the activity component, so fragment and activity view models go through
    // the same keys and the same kind of builder.
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.getHiltInternalFactoryFactory()

    override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder =
        ViewWithFragmentComponentBuilderImpl()

    override fun inject(fragment: AccountListFragment) {
        fragment.dialogManager = parent.dialogManagerProvider.get()
    }

    // Each inject call creates new factory objects. They keep no state besides this component and
    // read the providers only when create runs.
    override fun injectAddMyPlaylistItem(fragment: AddMyPlaylistItemFragment) {
        fragment.toolbarViewModelAssistedFactory = textEditViewModelFactory()
        fragment.toolbarSearchViewModelAssistedFactory = debouncedSearchViewModelFactory()
        fragment.addMyPlaylistItemViewModelFactory = addPlaylistItemViewModelAddPlaylistItemViewModelFactory()
        fragment.itemAddMyPlaylistMusicViewModelFactory = localMusicViewModelLocalMusicViewModelFactory()
        fragment.itemAddMyPlaylistVideoViewModelFactory = localVideoViewModelLocalVideoViewModelAssistedFactory()
    }

    override fun inject(fragment: PakAlbumListFragment) {
        fragment.pakAlbumListViewModelAssistedFactory = pakAlbumListScreenViewModelFactory()
    }

    override fun injectAlbumListFragment(fragment: AlbumListFragment) {
        fragment.albumListViewModelAssistedFactory = localAlbumListViewModelFactory()
    }

    override fun injectAppNoticeDetailFragment(fragment: AppNoticeDetailFragment) {
        fragment.appNoticeDetailViewModelAssistedFactory = appNoticeDetailViewModelAssistedFactory()
    }

    // The music and video row factories here give each row its own download delegate, through ids
    // 121 and 126.
    override fun injectMusicStoreAlbumDetail(browser: MusicStoreAlbumDetailFragment) {
        browser.toolbarViewModelAssistedFactory = stringInputViewModelFactory()
        browser.musicStoreAlbumDetailViewModelAssistedFactory = musicStoreAlbumViewModelFactory()
        browser.itemCloudRightsMusicViewModelAssistedFactory = itemCloudRightsMusicViewModelItemCloudRightsMusicViewModelFactory()
        browser.itemCloudRightsVideoViewModelAssistedFactory = cloudRightsVideoViewModelAssistedFactory()
        browser.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun injectManagedFragment(fragment: SearchMyPlaylistFragment) {
        fragment.searchMyPlaylistViewModelAssistedFactory = searchMyPlaylistViewModelSearchMyPlaylistViewModelFactory()
        fragment.itemMyPlaylistViewModelAssistedFactory = myPlaylistItemViewModelMyPlaylistDetailViewModelFactory()
    }

    override fun inject(fragment: SearchVideoFragment) {
        fragment.itemLocalVideoViewModelAssistedFactory = localVideoItemViewModelLocalVideoItemViewModelFactory()
    }

    override fun injectTarget(fragment: SearchRingtoneFragment) {
        fragment.itemLocalMusicViewModelFactory = localMusicItemViewModelLocalMusicViewModelAssistedFactory()
    }

    override fun inject(fragment: DevelopSettingsFragment) {
        fragment.dialogManager = parent.dialogManagerProvider.get()
        fragment.toolbarViewModelAssistedFactory = assistedStringHolderViewModelAssistedFactory()
        // Built inline, because the switch and double line rows need no bindings, only the item.
        fragment.itemSettingsSwitchViewModelFactory = object : SettingsSwitchViewModel.SettingsSwitchAssistedFactory {
            override fun create(item: ToggleSetting): SettingsSwitchViewModel = SettingsSwitchViewModel(item)
        }
        fragment.itemSettingsDoubleLineViewModelFactory = object : ItemSettingsDoubleLineViewModel.ItemSettingsFactory {
            // The factory accepts a nullable item, but !! throws NullPointerException on null, so
            // callers must pass a SettingsItem.
            override fun create(item: SettingsItem?): ItemSettingsDoubleLineViewModel = ItemSettingsDoubleLineViewModel(item!!)
        }
    }

    override fun injectDevelopMurketStoreListFragment(fragment: DevelopMurketStoreListFragment) {
        fragment.toolbarViewModelAssistedFactory = searchTextViewModelAssistedFactory()
    }

    override fun inject(fragment: DownloadTopFragment) {
        fragment.downloadTopViewModelAssistedFactory = downloadTopViewModelDownloadTopViewModelFactory()
    }

    override fun inject(fragment: EditMyPlaylistFragment) {
        fragment.toolbarViewModelAssistedFactory = textEditViewModelFactory()
        fragment.editMyPlaylistViewModelAssistedFactory = editMyPlaylistViewModelEditMyPlaylistViewModelFactory()
        fragment.HeaderEditMyPlaylistViewModelAssistedFactory = headerEditMyPlaylistViewModelEditMyPlaylistViewModelFactory()
        fragment.itemEditMyPlaylistItemViewModelFactory = itemViewModelFactory()
    }

    override fun inject(fragment: EditMyPlaylistListFragment) {
        fragment.toolbarViewModelAssistedFactory = textEditViewModelFactory()
        fragment.myPlaylistListViewModelAssistedFactory = myPlaylistListViewModelContentsViewModelFactory()
        fragment.myPlaylistDetailViewModelFactory = myPlaylistDetailViewModelMyPlaylistDetailViewModelFactory()
    }

    override fun injectEqualizer(fragment: EqualizerFragment) {
        // Receives the PlayerSettingsProvider of 36.
        fragment.appSettingsRepository = parent.settingsUseCaseProvider.get()
        fragment.itemPresetViewModelFactory = presetViewModelPresetViewModelFactoryProvider()
    }

    override fun inject(fragment: PakAlbumDetailFragment) {
        fragment.pakAlbumDetailViewModelAssistedFactory = pakAlbumDetailViewModelPakAlbumDetailViewModelFactory()
        // helper and dialogManager are the shared PakImageUseCase of 120 and the
        // DialogEventChannels of 33.
        fragment.helper = parent.pakImageUseCaseProvider.get()
        fragment.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun inject(fragment: LibraryPakAlbumDetailFragment) {
        fragment.viewModelFactory = libraryPakAlbumDetailViewModelFactory()
        fragment.pakRepository = parent.pakImageUseCaseProvider.get()
    }

    override fun injectMusicStoreFragment(fragment: MusicStoreFragment) {
        fragment.toolbarRightButtonViewModelAssistedFactory = stringInputViewModelFactory()
        fragment.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun inject(fragment: MyPlaylistDetailFragment) {
        fragment.myPlaylistDetailViewModelFactory = myPlaylistDetailScreenViewModelMyPlaylistDetailViewModelFactory()
        fragment.headerMyPlaylistDetailViewModelFactory = myPlaylistDetailViewModelMyPlaylistDetailViewModelFactory()
    }

    override fun inject(fragment: MyPlaylistFragment) {
        fragment.myPlaylistListViewModelAssistedFactory = myPlaylistListViewModelContentsViewModelFactory()
        fragment.toolbarViewModelAssistedFactory = searchTextViewModelAssistedFactory()
    }

    override fun injectQrReader(fragment: QrReaderFragment) {
        fragment.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun injectImageListFragment(fragment: ImageListFragment) {
        fragment.imageListViewModelAssistedFactory = itemsViewModelFactory()
        fragment.assistedFactory = localImageViewModelLocalImageViewModelFactory()
        // appSettings receives the PakImageUseCase of 120.
        fragment.appSettings = parent.pakImageUseCaseProvider.get()
    }

    override fun injectImageSlidePagerFragment(fragment: ImageSlidePagerFragment) {
        fragment.toolbarViewModelAssistedFactory = assistedStringHolderViewModelAssistedFactory()
    }

    override fun injectWebFragment(fragment: WebFragment) {
        fragment.toolbarViewModelAssistedFactory = assistedStringHolderViewModelAssistedFactory()
        // A new EnvironmentHolder per injection, over the shared AppEnvironment of 13 and the
        // PreferenceStorage of 7. appEnvironment on the next line is that same AppEnvironment.
        fragment.facebookUseCase = EnvironmentHolder(parent.appEnvironmentProvider.get(), parent.settingsRepositoryProvider.get())
        fragment.appEnvironment = parent.appEnvironmentProvider.get()
    }

    override fun inject(fragment: SearchMusicFragment) {
        fragment.itemLocalMusicViewModelFactory = localMusicItemViewModelLocalMusicViewModelAssistedFactory()
    }

    override fun inject(fragment: ArtistDetailFragment) {
        fragment.pakUseCase = parent.pakImageUseCaseProvider.get()
        fragment.artistDetailViewModelFactory = localMediaViewModelFactory()
        fragment.headerArtistDetailThumbnailViewModelFactory = artistDetailHeaderViewModelFactory()
        fragment.itemLocalAlbumViewModelFactory = albumViewModelFactory()
        fragment.itemLocalMusicViewModelFactory = localMusicItemViewModelLocalMusicViewModelAssistedFactory()
        fragment.itemLocalVideoViewModelFactory = localVideoItemViewModelLocalVideoItemViewModelFactory()
        fragment.itemLocalImageViewModelFactory = localImageViewModelLocalImageViewModelFactory()
    }

    override fun injectLocalAlbumDetail(browser: LocalAlbumDetailFragment) {
        browser.localAlbumDetailViewModelFactory = localAlbumDetailScreenViewModelAlbumFactory()
        browser.itemLocalMusicViewModelFactory = localMusicItemViewModelLocalMusicViewModelAssistedFactory()
        browser.itemLocalVideoViewModelFactory = localVideoItemViewModelLocalVideoItemViewModelFactory()
    }

    override fun inject(fragment: LibraryFragment) {
        fragment.toolbarViewModelAssistedFactory = libraryToolbarViewModelLibraryViewModelAssistedFactory()
        fragment.itemLocalMusicViewModelFactory = localMusicItemViewModelLocalMusicViewModelAssistedFactory()
        fragment.itemLocalVideoViewModelFactory = localVideoItemViewModelLocalVideoItemViewModelFactory()
        fragment.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun injectPakList(fragment: PakListFragment) {
        fragment.factory = pakListScreenViewModelViewModelAssistedFactory()
    }

    override fun injectPakPhotoViewer(fragment: PakPhotoViewerFragment) {
        fragment.settingsRepository = parent.settingsRepositoryProvider.get()
        fragment.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun inject(fragment: PlaybackPlaylistBottomSheetFragment) {
        fragment.itemPlaybackPlaylistMusicViewModelAssistedFactory = musicPlayerViewModelFactory()
        fragment.itemPlaybackPlaylistVideoViewModelAssistedFactory = queueItemViewModelFactory()
        fragment.toolbarViewModelAssistedFactory = assistedStringHolderViewModelAssistedFactory()
    }

    override fun injectPlayer(fragment: PlayerFragment) {
        // PlayerFragment is not written yet: its injected members join here with it.
    }

    override fun injectLyrics(fragment: LyricsFragment) {
        fragment.toolbarViewModelAssistedFactory = assistedStringHolderViewModelAssistedFactory()
        // Each LyricsFragment gets a new MediaSessionPlayer, and all of them sit over the one
        // MediaSessionConnection of 44.
        fragment.mediaPlayerControlImpl = MediaSessionPlayer(parent.screenCaptureDetectorProvider.get())
    }

    override fun inject(fragment: SearchArtistFragment) {
        fragment.itemLocalArtistViewModelFactory = itemLocalArtistViewModelItemLocalArtistFactory()
    }

    override fun injectRecochokuAlbumDetail(fragment: RecochokuAlbumDetailFragment) {
        fragment.recochokuViewModelFactory = recochokuViewModelFactory()
        fragment.toolbarViewModelAssistedFactory = assistedStringHolderViewModelAssistedFactory()
        fragment.recochokuAlbumDetailViewModelAssistedFactory = recochokuAlbumViewModelFactory()
        fragment.itemCloudRightsMusicViewModelAssistedFactory = itemCloudRightsMusicViewModelItemCloudRightsMusicViewModelFactory()
        fragment.itemCloudRightsVideoViewModelAssistedFactory = cloudRightsVideoViewModelAssistedFactory()
        fragment.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun injectRecochokuFragment(fragment: RecochokuFragment) {
        fragment.recochokuViewModelFactory = recochokuViewModelFactory()
        fragment.toolbarRightButtonViewModelAssistedFactory = stringInputViewModelFactory()
        fragment.itemCloudRightsMusicViewModelAssistedFactory = itemCloudRightsMusicViewModelItemCloudRightsMusicViewModelFactory()
        fragment.itemCloudRightsVideoViewModelAssistedFactory = cloudRightsVideoViewModelAssistedFactory()
        fragment.itemCloudRightsAlbumViewModelAssistedFactory = rightsAlbumViewModelAssistedFactory()
        fragment.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun inject(fragment: RingtoneListFragment) {
        fragment.ringtoneListViewModelAssistedFactory = ringtoneListViewModelRingtoneListCreator()
        fragment.toolbarViewModelAssistedFactory = searchTextViewModelAssistedFactory()
        fragment.itemLocalMusicViewModelFactory = localMusicItemViewModelLocalMusicViewModelAssistedFactory()
    }

    override fun inject(fragment: MusicListFragment) {
        fragment.musicListViewModelAssistedFactory = musicListViewModelAssistedFactory()
        fragment.toolbarViewModelAssistedFactory = searchTextViewModelAssistedFactory()
        fragment.itemLocalMusicViewModelFactory = localMusicItemViewModelLocalMusicViewModelAssistedFactory()
    }

    override fun inject(fragment: SearchFragment) {
        fragment.toolbarViewModelAssistedFactory = debouncedSearchViewModelFactory()
    }

    override fun inject(fragment: SearchResultFragment) {
        fragment.itemLocalAlbumViewModelFactory = albumViewModelFactory()
    }

    override fun inject(fragment: SettingsFragment) {
        fragment.dialogManager = parent.dialogManagerProvider.get()
        fragment.itemSettingsSingleLineViewModelFactory = itemSettingsSingleLineViewModelFactory()
        // This ItemViewModel is the one in jp.zenraren.android.player.ui.viewmodel. It is named in
        // full because app.viewmodel.ItemViewModel, used by itemViewModelFactory, is imported
        // under the same simple name.
        fragment.itemViewModelFactory = object : jp.zenraren.android.player.ui.viewmodel.ItemViewModel.ItemViewModelAssistedFactory {
            override fun create(item: jp.zenraren.android.player.ui.viewmodel.SettingsItem) = jp.zenraren.android.player.ui.viewmodel.ItemViewModel(item)
        }
    }

    override fun inject(fragment: SplashFragment) {
        fragment.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun injectPakStartGuideFragment(fragment: PakStartGuideFragment) {
        // GuideViewModel_Factory_Impl receives the whole AppComponent rather than single bindings.
        fragment.factory = GuideViewModel_Factory_Impl(parent)
    }

    override fun inject(fragment: SearchImageFragment) {
        fragment.itemLocalImageViewModelFactory = localImageViewModelLocalImageViewModelFactory()
        fragment.fragmentDependencies = parent.pakImageUseCaseProvider.get()
    }

    override fun inject(fragment: ZenraRenAlbumDetailFragment) {
        fragment.dialogManager = parent.dialogManagerProvider.get()
        fragment.zenraRenAlbumDetailViewModelFactory = zenraRenAlbumDetailViewModelFactory()
        fragment.itemCloudRightsMusicViewModelAssistedFactory = itemCloudRightsMusicViewModelItemCloudRightsMusicViewModelFactory()
        fragment.itemCloudRightsVideoViewModelAssistedFactory = cloudRightsVideoViewModelAssistedFactory()
    }

    override fun injectMurketStore(murketStoreFragment: MurketStoreFragment) {
        murketStoreFragment.murketStoreViewModelAssistedFactory = murketStoreViewModelFactory()
        murketStoreFragment.toolbarRightButtonViewModelAssistedFactory = stringInputViewModelFactory()
        murketStoreFragment.itemCloudRightsMusicViewModelAssistedFactory = itemCloudRightsMusicViewModelItemCloudRightsMusicViewModelFactory()
        murketStoreFragment.itemCloudRightsVideoViewModelAssistedFactory = cloudRightsVideoViewModelAssistedFactory()
        murketStoreFragment.itemCloudRightsImageViewModelAssistedFactory = itemCloudRightsImageViewModelFactory()
        murketStoreFragment.itemCloudRightsAlbumViewModelAssistedFactory = rightsAlbumViewModelAssistedFactory()
        murketStoreFragment.firebaseAnalyticsHelper = parent.eventLoggerProvider.get()
        // appHelper is a new NetworkQuery for this fragment.
        murketStoreFragment.appHelper = AppComponent.connectivityCheckerOf(parent)
        murketStoreFragment.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun inject(fragment: MurketAlbumDetailFragment) {
        fragment.dialogManager = parent.dialogManagerProvider.get()
        fragment.murketAlbumDetailViewModelAssistedFactory = murketAlbumDetailViewModelFactory()
        fragment.toolbarViewModelAssistedFactory = assistedStringHolderViewModelAssistedFactory()
        fragment.itemCloudRightsMusicViewModelAssistedFactory = itemCloudRightsMusicViewModelItemCloudRightsMusicViewModelFactory()
        fragment.itemCloudRightsVideoViewModelAssistedFactory = cloudRightsVideoViewModelAssistedFactory()
        fragment.itemCloudRightsImageViewModelAssistedFactory = itemCloudRightsImageViewModelFactory()
        fragment.murketStoreViewModelAssistedFactory = murketStoreViewModelFactory()
    }

    override fun inject(fragment: ZenraRenFragment) {
        fragment.itemCloudRightsAlbumViewModelAssitedFactory = rightsAlbumViewModelAssistedFactory()
        // zenraRenViewModelAssistedFactory is filled with the AlbumListViewModel factory.
        fragment.zenraRenViewModelAssistedFactory = albumListViewModelFactory()
        fragment.toolbarRightButtonViewModelAssistedFactory = stringInputViewModelFactory()
    }

    override fun inject(fragment: AddMyPlaylistItemBottomSheetDialogFragment) {
        fragment.toolbarViewModelAssistedFactory = textEditViewModelFactory()
        fragment.toolbarSearchViewModelAssistedFactory = debouncedSearchViewModelFactory()
        fragment.addMyPlaylistItemViewModelFactory = addPlaylistItemViewModelAddPlaylistItemViewModelFactory()
        fragment.itemAddMyPlaylistMusicViewModelFactory = localMusicViewModelLocalMusicViewModelFactory()
        fragment.itemAddMyPlaylistVideoViewModelFactory = localVideoViewModelLocalVideoViewModelAssistedFactory()
    }

    override fun inject(fragment: AlbumContentsCtxBottomSheetDialogFragment) {
        fragment.itemCtxMenuContentsViewModelFactory = contentsTitleViewModelFactory()
        fragment.itemCtxMenuShowArtistViewModelFactory = artistViewModelArtistViewModelFactory()
        fragment.itemCtxMenuAddToPlaybackPlaylistViewModelFactory = addToPlaybackPlaylistViewModelContentsViewModelFactoryProvider()
        fragment.itemCtxMenuAddNextToPlayingContentsViewModelFactory = addToNextViewModelAddToNextViewModelFactory()
        fragment.itemCtxMenuAddPlaylistViewModelFactory = addToPlaylistViewModelAddToPlaylistViewModelFactory()
        fragment.itemCtxMenuShowMediaInfoViewModelFactory = contentsDetailViewModelAssistedFactory()
        fragment.itemCtxMenuDeleteMediaFileViewModelFactory = itemCtxMenuDeleteMediaFileViewModelAssistedFactory()
        fragment.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun inject(fragment: AlbumCtxBottomSheetDialogFragment) {
        fragment.itemCtxMenuContentsViewModelFactory = contentsTitleViewModelFactory()
        fragment.itemCtxMenuShowArtistViewModelFactory = artistViewModelArtistViewModelFactory()
        fragment.itemCtxMenuAddPlaylistViewModelFactory = addToPlaylistViewModelAddToPlaylistViewModelFactory()
        fragment.itemCtxMenuDeleteAlbumMediaFileViewModelFactory = deleteAlbumViewModelAssistedFactory()
        fragment.itemCtxMenuAddToPlaybackPlaylistViewModelFactory = addToPlaybackPlaylistViewModelContentsViewModelFactoryProvider()
        fragment.itemCtxMenuAddNextToPlayingContentsViewModelFactory = addToNextViewModelAddToNextViewModelFactory()
        fragment.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun inject(fragment: ArtistAlbumCtxBottomSheetDialogFragment) {
        fragment.itemCtxMenuContentsViewModelFactory = contentsTitleViewModelFactory()
        fragment.itemCtxMenuAddPlaylistViewModelFactory = addToPlaylistViewModelAddToPlaylistViewModelFactory()
        fragment.itemCtxMenuDeleteAlbumMediaFileViewModelFactory = deleteAlbumViewModelAssistedFactory()
        fragment.itemCtxMenuAddToPlaybackPlaylistViewModelFactory = addToPlaybackPlaylistViewModelContentsViewModelFactoryProvider()
        fragment.itemCtxMenuAddNextToPlayingContentsViewModelFactory = addToNextViewModelAddToNextViewModelFactory()
        fragment.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun inject(fragment: ArtistContentsCtxBottomSheetDialogFragment) {
        // This sheet gets only the shared base members; ContentsCtxBottomSheetDialogFragment also
        // gets the show artist factory.
        injectContentsCtxBottomSheetBase(fragment)
    }

    override fun inject(fragment: ContentsCtxBottomSheetDialogFragment) {
        injectContentsCtxBottomSheetBase(fragment)
        fragment.itemCtxMenuShowArtistViewModelFactory = artistViewModelArtistViewModelFactory()
    }

    /** The members the two contents context sheets share through their base. */
    private fun injectContentsCtxBottomSheetBase(fragment: ContentsCtxBottomSheetBase) {
        fragment.itemCtxMenuContentsViewModelFactory = contentsTitleViewModelFactory()
        fragment.itemCtxMenuAddToPlaybackPlaylistViewModelFactory = addToPlaybackPlaylistViewModelContentsViewModelFactoryProvider()
        fragment.itemCtxMenuAddNextToPlayingContentsViewModelFactory = addToNextViewModelAddToNextViewModelFactory()
        fragment.itemCtxMenuAddPlaylistViewModelFactory = addToPlaylistViewModelAddToPlaylistViewModelFactory()
        fragment.itemCtxMenuShowMediaInfoViewModelFactory = contentsDetailViewModelAssistedFactory()
        fragment.itemCtxMenuDeleteMediaFileViewModelFactory = itemCtxMenuDeleteMediaFileViewModelAssistedFactory()
        fragment.dialogManager = parent.dialogManagerProvider.get()
    }

    override fun inject(fragment: EditMyPlaylistBottomSheetDialogFragment) {
        fragment.toolbarViewModelAssistedFactory = textEditViewModelFactory()
        fragment.editMyPlaylistViewModelAssistedFactory = editMyPlaylistViewModelEditMyPlaylistViewModelFactory()
        fragment.itemEditMyPlaylistItemViewModelFactory = itemViewModelFactory()
        fragment.HeaderEditMyPlaylistViewModelAssistedFactory = headerEditMyPlaylistViewModelEditMyPlaylistViewModelFactory()
    }

    override fun injectMyPlaylistBottomSheet(fragment: MyPlaylistBottomSheetDialogFragment) {
        fragment.toolbarViewModelAssistedFactory = textEditViewModelFactory()
        fragment.myPlaylistListViewModelAssistedFactory = myPlaylistListViewModelContentsViewModelFactory()
        fragment.itemMyPlaylistViewModelAssistedFactory = myPlaylistItemViewModelMyPlaylistDetailViewModelFactory()
    }

    override fun injectPlayerCtxBottomSheet(fragment: PlayerCtxBottomSheetDialogFragment) {
        fragment.itemCtxMenuContentsViewModelFactory = contentsTitleViewModelFactory()
        fragment.itemCtxMenuShowArtistViewModelFactory = artistViewModelArtistViewModelFactory()
        fragment.itemCtxMenuShowAlbumViewModelFactory = contentsAlbumViewModelFactory()
        fragment.itemCtxMenuAddPlaylistViewModelFactory = addToPlaylistViewModelAddToPlaylistViewModelFactory()
        fragment.itemCtxMenuShowMediaInfoViewModelFactory = contentsDetailViewModelAssistedFactory()
        fragment.itemCtxMenuRemoveFromPlaybackPlaylistViewModelFactory = playQueueViewModelPlayQueueViewModelFactory()
    }

    override fun injectPlaylistCtxBottomSheet(fragment: PlaylistCtxBottomSheetDialogFragment) {
        fragment.itemCtxMenuMyPlaylistViewModelFactory = myPlaylistViewModelFactory()
        fragment.itemCtxMenuAddPlaylistViewModelFactory = addToPlaylistViewModelAddToPlaylistViewModelFactory()
        fragment.itemCtxMenuEditPlaylistViewModelFactory = playlistEditViewModelFactory()
        fragment.itemCtxMenuDeletePlaylistViewModelFactory = deletePlaylistViewModelDeletePlaylistViewModelFactory()
    }

    override fun injectSortBottomSheet(fragment: SortBottomSheetDialogFragment) {
        fragment.sortBottomSheetDialogViewModelFactory = listSortViewModelFactory()
    }

    override fun injectVideoPlayerFragment(fragment: VideoPlayerFragment) {
        fragment.toolbarViewModelAssistedFactory = assistedStringHolderViewModelAssistedFactory()
    }

    override fun inject(fragment: UsedLicenseFragment) {
        fragment.toolbarViewModelAssistedFactory = assistedStringHolderViewModelAssistedFactory()
    }

    override fun injectArtistList(browser: ArtistListFragment) {
        browser.toolbarViewModelAssistedFactory = searchTextViewModelAssistedFactory()
        browser.itemLocalArtistViewModelFactory = itemLocalArtistViewModelItemLocalArtistFactory()
    }

    override fun inject(fragment: VideoListFragment) {
        fragment.toolbarViewModelAssistedFactory = searchTextViewModelAssistedFactory()
        // Built inline. The ExceptionHandler of 48 and the VideoUseCase of 66 are read when create
        // runs.
        fragment.videoListViewModelAssistedFactory = object : VideoListViewModel.VideoListViewModelFactory {
            override fun create(videoId: String?): VideoListViewModel =
                VideoListViewModel(parent.apiErrorHandlerProvider.get(), parent.videoUseCaseProvider.get(), videoId)
        }
        fragment.playbackAssistedFactory = cloudRightsVideoViewModelAssistedFactory()
        fragment.itemLocalVideoViewModelAssistedFactory = localVideoItemViewModelLocalVideoItemViewModelFactory()
    }

    override fun inject(fragment: LibraryPakAlbumListFragment) {
        // The pak use case is read when create runs, and the product id is the only assisted
        // value.
        fragment.libraryPakAlbumListScreenViewModelFactory = object : LibraryPakAlbumListViewModel.Factory {
            override fun create(productId: Long): LibraryPakAlbumListViewModel =
                LibraryPakAlbumListViewModel(parent.pakUseCaseProvider.get(), productId)
        }
    }

    override fun inject(noticeListFragment: AppNoticeListFragment) {
        noticeListFragment.appNoticeListViewModelAssistedFactory = object : AppNoticeListViewModel.AppNoticeListViewModelFactory {
            override fun create(): AppNoticeListViewModel =
                AppNoticeListViewModel(parent.apiErrorHandlerProvider.get(), parent.appNoticesUseCaseProvider.get())
        }
    }

    // Every factory below reads its providers inside create. Each view model gets the cached
    // instance of each wrapped binding, or a new instance from the unwrapped ids 119, 121 and 126.
    private fun localAlbumListViewModelFactory(): LocalAlbumListViewModel.AlbumListFactory = object : LocalAlbumListViewModel.AlbumListFactory {
        override fun create(albumId: String?): LocalAlbumListViewModel =
            LocalAlbumListViewModel(parent.albumUseCaseProvider.get(), parent.pakUseCaseProvider.get(), albumId)
    }

    private fun albumListViewModelFactory(): AlbumListViewModel.Factory = object : AlbumListViewModel.Factory {
        // Ten arguments come from bindings, followed by the assisted zenraRenCode, which goes
        // last. provideDownloadController takes the retained component.
        override fun create(zenraRenCode: String?): AlbumListViewModel =
            AlbumListViewModel(parent.dialogManagerProvider.get(), parent.apiErrorHandlerProvider.get(), DialogComponent.provideDownloadController(retained), parent.zenraRenUseCaseProvider.get(), parent.loginUseCaseProvider.get(), parent.webUseCaseProvider.get(), parent.downloadContentsFilterUseCaseProvider.get(), parent.settingsUseCaseProvider.get(), parent.recochokuUseCaseProvider.get(), zenraRenCode)
    }

    private fun itemCtxMenuDeleteMediaFileViewModelAssistedFactory(): ItemCtxMenuDeleteMediaFileViewModel.AssistedFactory = object : ItemCtxMenuDeleteMediaFileViewModel.AssistedFactory {
        // The view model receives the application, a dialog view model built from the retained
        // component, the ContentRemover of 54 and the MediaSessionConnection of 44.
        override fun create12(contents: Contents): ItemCtxMenuDeleteMediaFileViewModel =
            ItemCtxMenuDeleteMediaFileViewModel(parent.dialogManagerProvider.get(), contents, application, DialogComponent.createDialogViewModel(retained), parent.deleteContentUseCaseProvider.get(), parent.screenCaptureDetectorProvider.get())
    }

    private fun debouncedSearchViewModelFactory(): DebouncedSearchViewModel.DebouncedSearchViewModelFactory = object : DebouncedSearchViewModel.DebouncedSearchViewModelFactory {
        override fun create(): DebouncedSearchViewModel =
            DebouncedSearchViewModel()
    }

    private fun pakAlbumListScreenViewModelFactory(): PakAlbumListScreenViewModel.Factory = object : PakAlbumListScreenViewModel.Factory {
        // Each PakAlbumListScreenViewModel gets a new NfcHelperImpl, because nfcHelperImplProvider
        // is not wrapped.
        override fun create(product: PakProduct): PakAlbumListScreenViewModel =
            PakAlbumListScreenViewModel(parent.pakUseCaseProvider.get(), parent.apiErrorHandlerProvider.get(), parent.nfcHelperImplProvider.get(), product)
    }

    private fun localVideoItemViewModelLocalVideoItemViewModelFactory(): LocalVideoItemViewModel.LocalVideoItemViewModelFactory = object : LocalVideoItemViewModel.LocalVideoItemViewModelFactory {
        override fun create(video: LocalVideo): LocalVideoItemViewModel =
            LocalVideoItemViewModel(parent.pakUseCaseProvider.get(), video)
    }

    private fun musicPlayerViewModelFactory(): MusicPlayerViewModel.MusicPlayerViewModelFactory = object : MusicPlayerViewModel.MusicPlayerViewModelFactory {
        override fun create(trackId: Long, queueId: String, music: Music): MusicPlayerViewModel =
            MusicPlayerViewModel(trackId, queueId, music)
    }

    private fun musicListViewModelAssistedFactory(): MusicListViewModel.AssistedFactory = object : MusicListViewModel.AssistedFactory {
        // MusicListViewModel reads the application, 48, 65 and the SortViewModel of 57, with the
        // assisted argument last.
        override fun create(argument: String?): MusicListViewModel =
            MusicListViewModel(application, parent.apiErrorHandlerProvider.get(), parent.musicUseCaseProvider.get(), parent.licenseUseCaseProvider.get(), argument)
    }

    private fun ringtoneListViewModelRingtoneListCreator(): RingtoneListViewModel.RingtoneListCreator = object : RingtoneListViewModel.RingtoneListCreator {
        override fun create(filterId: String?): RingtoneListViewModel =
            RingtoneListViewModel(parent.apiErrorHandlerProvider.get(), parent.musicUseCaseProvider.get(), filterId)
    }

    private fun localMediaViewModelFactory(): LocalMediaViewModel.Factory = object : LocalMediaViewModel.Factory {
        override fun create(sourceId: String?): LocalMediaViewModel =
            LocalMediaViewModel(sourceId, parent.albumUseCaseProvider.get(), parent.musicUseCaseProvider.get(), parent.videoUseCaseProvider.get(), parent.imageUseCaseProvider.get())
    }

    private fun artistDetailHeaderViewModelFactory(): ArtistDetailHeaderViewModel.Factory = object : ArtistDetailHeaderViewModel.Factory {
        override fun create(artistId: String?): ArtistDetailHeaderViewModel =
            ArtistDetailHeaderViewModel(artistId, application, parent.clearDataUseCaseProvider.get())
    }

    private fun stringInputViewModelFactory(): StringInputViewModel.StringInputViewModelFactory = object : StringInputViewModel.StringInputViewModelFactory {
        override fun create(title: String): StringInputViewModel =
            StringInputViewModel(title)
    }

    private fun searchTextViewModelAssistedFactory(): SearchTextViewModel.AssistedFactory = object : SearchTextViewModel.AssistedFactory {
        override fun create(initial: String?): SearchTextViewModel =
            SearchTextViewModel(initial)
    }

    private fun addPlaylistItemViewModelAddPlaylistItemViewModelFactory(): AddPlaylistItemViewModel.AddPlaylistItemViewModelFactory = object : AddPlaylistItemViewModel.AddPlaylistItemViewModelFactory {
        // The three assisted values come first, then 48, 49 and the DownloadContentsProvider of
        // 52.
        override fun create(contentsType: ContentsKind, playlistId: Long, initialTotalCount: Int): AddPlaylistItemViewModel =
            AddPlaylistItemViewModel(contentsType, playlistId, initialTotalCount, parent.apiErrorHandlerProvider.get(), parent.myPlaylistUseCaseProvider.get(), parent.searchUseCaseProvider.get())
    }

    private fun addToNextViewModelAddToNextViewModelFactory(): AddToNextViewModel.AddToNextViewModelFactory = object : AddToNextViewModel.AddToNextViewModelFactory {
        override fun create(contentsList: List<Contents>): AddToNextViewModel =
            AddToNextViewModel(contentsList, parent.screenCaptureDetectorProvider.get())
    }

    private fun addToPlaybackPlaylistViewModelContentsViewModelFactoryProvider(): AddToPlaybackPlaylistViewModel.ContentsViewModelFactoryProvider = object : AddToPlaybackPlaylistViewModel.ContentsViewModelFactoryProvider {
        override fun create(contents: List<Contents>): AddToPlaybackPlaylistViewModel =
            AddToPlaybackPlaylistViewModel(contents, parent.screenCaptureDetectorProvider.get())
    }

    private fun addToPlaylistViewModelAddToPlaylistViewModelFactory(): AddToPlaylistViewModel.AddToPlaylistViewModelFactory = object : AddToPlaylistViewModel.AddToPlaylistViewModelFactory {
        override fun create(contentsList: List<Contents>, contentsType: ContentsType): AddToPlaylistViewModel =
            AddToPlaylistViewModel(contentsList, contentsType)
    }

    private fun localAlbumDetailScreenViewModelAlbumFactory(): LocalAlbumDetailScreenViewModel.AlbumFactory = object : LocalAlbumDetailScreenViewModel.AlbumFactory {
        override fun create(albumId: Long, ownerId: Long, albumTitle: String?, albumArtist: String?): LocalAlbumDetailScreenViewModel =
            LocalAlbumDetailScreenViewModel(albumId, ownerId, albumTitle, albumArtist, application, parent.albumUseCaseProvider.get())
    }

    private fun albumViewModelFactory(): AlbumViewModel.Factory = object : AlbumViewModel.Factory {
        override fun create(itemAlbum: LocalAlbum): AlbumViewModel =
            AlbumViewModel(itemAlbum, parent.albumUseCaseProvider.get(), parent.pakUseCaseProvider.get())
    }

    private fun appNoticeDetailViewModelAssistedFactory(): AppNoticeDetailViewModel.AssistedFactory = object : AppNoticeDetailViewModel.AssistedFactory {
        override fun create(appNotice: AppNotice): AppNoticeDetailViewModel =
            AppNoticeDetailViewModel(appNotice)
    }

    private fun artistViewModelArtistViewModelFactory(): ArtistViewModel.ArtistViewModelFactory = object : ArtistViewModel.ArtistViewModelFactory {
        override fun create(artist: Artist): ArtistViewModel =
            ArtistViewModel(artist)
    }

    private fun assistedStringHolderViewModelAssistedFactory(): AssistedStringHolderViewModel.AssistedFactory = object : AssistedStringHolderViewModel.AssistedFactory {
        override fun create(key: String?): AssistedStringHolderViewModel? =
            AssistedStringHolderViewModel(key)
    }

    private fun libraryPakAlbumDetailViewModelFactory(): LibraryPakAlbumDetailViewModel.ViewModelFactory = object : LibraryPakAlbumDetailViewModel.ViewModelFactory {
        // The factory takes pakId and then albumId, while the constructor takes albumId and then
        // pakId, after the pak use case. Keep the swap when editing either signature.
        override fun create(pakId: Long, albumId: String): LibraryPakAlbumDetailViewModel =
            LibraryPakAlbumDetailViewModel(parent.pakUseCaseProvider.get(), albumId, pakId)
    }

    private fun pakAlbumDetailViewModelPakAlbumDetailViewModelFactory(): PakAlbumDetailViewModel.PakAlbumDetailViewModelFactory = object : PakAlbumDetailViewModel.PakAlbumDetailViewModelFactory {
        // Thirteen arguments. Eight come from bindings, among them the shared
        // DownloadManagerViewModel of 122, a new NfcHelperImpl and a new NetworkQuery. The five
        // assisted values follow, in the factory's order.
        override fun create(pakId: String, albumTitle: String, position: Int, albumId: String, product: RightsPakProduct): PakAlbumDetailViewModel =
            PakAlbumDetailViewModel(parent.pakUseCaseProvider.get(), DialogComponent.createDialogViewModel(retained), parent.apiErrorHandlerProvider.get(), parent.downloadManagerViewModelProvider.get(), parent.playerUseCaseProvider.get(), parent.eventLoggerProvider.get(), AppComponent.connectivityCheckerOf(parent), parent.nfcHelperImplProvider.get(), pakId, albumTitle, position, albumId, product)
    }

    private fun cloudRightsVideoViewModelAssistedFactory(): CloudRightsVideoViewModel.AssistedFactory = object : CloudRightsVideoViewModel.AssistedFactory {
        // Each row gets its own DownloadVideoViewModelImpl from the unwrapped id 126, alongside
        // the shared 66 and 36.
        override fun createViewModel(rightsVideo: RightsVideo): CloudRightsVideoViewModel =
            CloudRightsVideoViewModel(parent.videoDownloadStateCheckerProvider.get(), parent.videoUseCaseProvider.get(), parent.settingsUseCaseProvider.get(), application, rightsVideo)
    }

    private fun contentsAlbumViewModelFactory(): ContentsAlbumViewModel.ContentsAlbumViewModelFactory = object : ContentsAlbumViewModel.ContentsAlbumViewModelFactory {
        override fun create(contents: Contents): ContentsAlbumViewModel =
            ContentsAlbumViewModel(contents)
    }

    private fun contentsDetailViewModelAssistedFactory(): ContentsDetailViewModel.AssistedFactory = object : ContentsDetailViewModel.AssistedFactory {
        override fun create(contents: Contents): ContentsDetailViewModel =
            ContentsDetailViewModel(contents)
    }

    private fun contentsTitleViewModelFactory(): ContentsTitleViewModel.Factory = object : ContentsTitleViewModel.Factory {
        override fun create(title: String, subtitle: String, thumbnailUri: String, showSubtitle: Boolean): ContentsTitleViewModel =
            ContentsTitleViewModel(title, subtitle, thumbnailUri, showSubtitle)
    }

    private fun deleteAlbumViewModelAssistedFactory(): DeleteAlbumViewModel.AssistedFactory = object : DeleteAlbumViewModel.AssistedFactory {
        override fun create(album: Album, contentsList: List<Contents>): DeleteAlbumViewModel =
            DeleteAlbumViewModel(album, contentsList, application, parent.dialogManagerProvider.get(), DialogComponent.createDialogViewModel(retained), parent.deleteContentUseCaseProvider.get(), parent.screenCaptureDetectorProvider.get())
    }

    private fun deletePlaylistViewModelDeletePlaylistViewModelFactory(): DeletePlaylistViewModel.DeletePlaylistViewModelFactory = object : DeletePlaylistViewModel.DeletePlaylistViewModelFactory {
        override fun create(playlist: MyPlaylist): DeletePlaylistViewModel =
            DeletePlaylistViewModel(playlist)
    }

    private fun downloadTopViewModelDownloadTopViewModelFactory(): DownloadTopViewModel.DownloadTopViewModelFactory = object : DownloadTopViewModel.DownloadTopViewModelFactory {
        override fun create(zenrarenCode: String?, dynamicLinksFrom: String?): DownloadTopViewModel =
            DownloadTopViewModel(parent.pakUseCaseProvider.get(), parent.apiErrorHandlerProvider.get(), zenrarenCode, dynamicLinksFrom)
    }

    private fun editMyPlaylistViewModelEditMyPlaylistViewModelFactory(): EditMyPlaylistViewModel.EditMyPlaylistViewModelFactory = object : EditMyPlaylistViewModel.EditMyPlaylistViewModelFactory {
        override fun create(contentsType: ContentsType): EditMyPlaylistViewModel =
            EditMyPlaylistViewModel(contentsType, parent.myPlaylistUseCaseProvider.get(), parent.eventLoggerProvider.get(), parent.inAppReviewUseCaseProvider.get())
    }

    private fun itemCloudRightsMusicViewModelItemCloudRightsMusicViewModelFactory(): ItemCloudRightsMusicViewModel.ItemCloudRightsMusicViewModelFactory = object : ItemCloudRightsMusicViewModel.ItemCloudRightsMusicViewModelFactory {
        // Each row gets its own MusicDownloadDelegate from id 121, alongside the shared 65 and 36.
        override fun createViewModel(rightsMusic: RightsMusic): ItemCloudRightsMusicViewModel =
            ItemCloudRightsMusicViewModel(parent.musicDownloadDelegateProvider.get(), parent.musicUseCaseProvider.get(), parent.settingsUseCaseProvider.get(), application, rightsMusic)
    }

    private fun itemLocalArtistViewModelItemLocalArtistFactory(): ItemLocalArtistViewModel.ItemLocalArtistFactory = object : ItemLocalArtistViewModel.ItemLocalArtistFactory {
        override fun create(artist: LocalArtist): ItemLocalArtistViewModel =
            ItemLocalArtistViewModel(artist, parent.clearDataUseCaseProvider.get())
    }

    private fun itemViewModelFactory(): ItemViewModel.Factory = object : ItemViewModel.Factory {
        override fun create(item: EditMyPlaylistItem): ItemViewModel =
            ItemViewModel(application, item)
    }

    private fun itemsViewModelFactory(): ItemsViewModel.Factory = object : ItemsViewModel.Factory {
        override fun create(key: String?): ItemsViewModel =
            ItemsViewModel(parent.apiErrorHandlerProvider.get(), parent.imageUseCaseProvider.get(), key)
    }

    private fun headerEditMyPlaylistViewModelEditMyPlaylistViewModelFactory(): HeaderEditMyPlaylistViewModel.EditMyPlaylistViewModelFactory = object : HeaderEditMyPlaylistViewModel.EditMyPlaylistViewModelFactory {
        override fun create(myPlaylistContentsType: ContentsType, myPlaylistId: Long, myPlaylistName: String, playlistId: String?, playlistTitle: String?): HeaderEditMyPlaylistViewModel =
            HeaderEditMyPlaylistViewModel(myPlaylistContentsType, myPlaylistId, myPlaylistName, playlistId, playlistTitle, parent.myPlaylistUseCaseProvider.get())
    }

    private fun libraryToolbarViewModelLibraryViewModelAssistedFactory(): LibraryToolbarViewModel.LibraryViewModelAssistedFactory = object : LibraryToolbarViewModel.LibraryViewModelAssistedFactory {
        override fun create(): LibraryToolbarViewModel =
            LibraryToolbarViewModel()
    }

    private fun listSortViewModelFactory(): ListSortViewModel.Factory = object : ListSortViewModel.Factory {
        override fun create(listScreenType: ListScreenType): ListSortViewModel =
            ListSortViewModel(application, parent.licenseUseCaseProvider.get(), listScreenType)
    }

    private fun localImageViewModelLocalImageViewModelFactory(): LocalImageViewModel.LocalImageViewModelFactory = object : LocalImageViewModel.LocalImageViewModelFactory {
        override fun create(image: LocalImage): LocalImageViewModel =
            LocalImageViewModel(image)
    }

    private fun localMusicItemViewModelLocalMusicViewModelAssistedFactory(): LocalMusicItemViewModel.LocalMusicViewModelAssistedFactory = object : LocalMusicItemViewModel.LocalMusicViewModelAssistedFactory {
        override fun create(musicAlbum: LocalMusic): LocalMusicItemViewModel =
            LocalMusicItemViewModel(application, parent.pakUseCaseProvider.get(), musicAlbum)
    }

    private fun localMusicViewModelLocalMusicViewModelFactory(): LocalMusicViewModel.LocalMusicViewModelFactory = object : LocalMusicViewModel.LocalMusicViewModelFactory {
        override fun create(localMusic: LocalMusic): LocalMusicViewModel =
            LocalMusicViewModel(application, localMusic)
    }

    private fun localVideoViewModelLocalVideoViewModelAssistedFactory(): LocalVideoViewModel.LocalVideoViewModelAssistedFactory = object : LocalVideoViewModel.LocalVideoViewModelAssistedFactory {
        override fun create(localVideo: LocalVideo): LocalVideoViewModel =
            LocalVideoViewModel(application, localVideo)
    }

    private fun myPlaylistItemViewModelMyPlaylistDetailViewModelFactory(): MyPlaylistItemViewModel.MyPlaylistDetailViewModelFactory = object : MyPlaylistItemViewModel.MyPlaylistDetailViewModelFactory {
        override fun create(myPlaylist: MyPlaylist): MyPlaylistItemViewModel =
            MyPlaylistItemViewModel(myPlaylist, parent.apiErrorHandlerProvider.get(), parent.myPlaylistUseCaseProvider.get())
    }

    private fun myPlaylistDetailScreenViewModelMyPlaylistDetailViewModelFactory(): MyPlaylistDetailScreenViewModel.MyPlaylistDetailViewModelFactory = object : MyPlaylistDetailScreenViewModel.MyPlaylistDetailViewModelFactory {
        // The factory takes contentsId first, while the constructor takes contentsType first.
        override fun create(contentsId: Long, contentsType: ContentsType): MyPlaylistDetailScreenViewModel =
            MyPlaylistDetailScreenViewModel(contentsType, contentsId, parent.apiErrorHandlerProvider.get(), parent.myPlaylistUseCaseProvider.get())
    }

    private fun myPlaylistDetailViewModelMyPlaylistDetailViewModelFactory(): MyPlaylistDetailViewModel.MyPlaylistDetailViewModelFactory = object : MyPlaylistDetailViewModel.MyPlaylistDetailViewModelFactory {
        override fun create(myPlaylist: MyPlaylist, itemCount: Int): MyPlaylistDetailViewModel =
            MyPlaylistDetailViewModel(myPlaylist, itemCount, application)
    }

    private fun myPlaylistListViewModelContentsViewModelFactory(): MyPlaylistListViewModel.ContentsViewModelFactory = object : MyPlaylistListViewModel.ContentsViewModelFactory {
        override fun create(contentsType: ContentsType): MyPlaylistListViewModel =
            MyPlaylistListViewModel(contentsType, parent.apiErrorHandlerProvider.get(), parent.myPlaylistUseCaseProvider.get())
    }

    private fun myPlaylistViewModelFactory(): MyPlaylistViewModel.Factory = object : MyPlaylistViewModel.Factory {
        override fun create(playlist: MyPlaylist): MyPlaylistViewModel =
            MyPlaylistViewModel(playlist)
    }

    private fun pakListScreenViewModelViewModelAssistedFactory(): PakListScreenViewModel.ViewModelAssistedFactory = object : PakListScreenViewModel.ViewModelAssistedFactory {
        // authInfo may be null and is passed on unchanged, after four bindings and a new
        // NfcHelperImpl.
        override fun createViewModel(authInfo: PakAuthInfo?): PakListScreenViewModel =
            PakListScreenViewModel(parent.pakUseCaseProvider.get(), parent.apiErrorHandlerProvider.get(), parent.eventLoggerProvider.get(), parent.nfcHelperImplProvider.get(), authInfo)
    }

    private fun playQueueViewModelPlayQueueViewModelFactory(): PlayQueueViewModel.PlayQueueViewModelFactory = object : PlayQueueViewModel.PlayQueueViewModelFactory {
        override fun create(queueId: String): PlayQueueViewModel =
            PlayQueueViewModel(queueId, parent.screenCaptureDetectorProvider.get())
    }

    private fun playlistEditViewModelFactory(): PlaylistEditViewModel.Factory = object : PlaylistEditViewModel.Factory {
        override fun create(contents: List<Contents>?, contentsType: ContentsType): PlaylistEditViewModel =
            PlaylistEditViewModel(contents, contentsType)
    }

    private fun presetViewModelPresetViewModelFactoryProvider(): PresetViewModel.PresetViewModelFactoryProvider = object : PresetViewModel.PresetViewModelFactoryProvider {
        override fun create(shuffle: Boolean, repeat: Boolean, preset: Preset): PresetViewModel =
            PresetViewModel(shuffle, repeat, preset)
    }

    private fun queueItemViewModelFactory(): QueueItemViewModel.Factory = object : QueueItemViewModel.Factory {
        override fun create(itemId: Long, queueId: String, video: Video): QueueItemViewModel =
            QueueItemViewModel(itemId, queueId, video)
    }

    private fun recochokuAlbumViewModelFactory(): RecochokuAlbumViewModel.Factory = object : RecochokuAlbumViewModel.Factory {
        // The album goes first, followed by eight values from the components. DialogComponent
        // supplies the dialog view model and the download contents from the retained component.
        override fun create(album: RecochokuRightsAlbumImpl): RecochokuAlbumViewModel =
            RecochokuAlbumViewModel(album, parent.dialogManagerProvider.get(), DialogComponent.createDialogViewModel(retained), DialogComponent.provideDownloadContents(retained), parent.apiErrorHandlerProvider.get(), parent.loginUseCaseProvider.get(), parent.recochokuUseCaseProvider.get(), parent.eventLoggerProvider.get(), AppComponent.connectivityCheckerOf(parent))
    }

    private fun recochokuViewModelFactory(): RecochokuViewModel.Factory = object : RecochokuViewModel.Factory {
        // Fourteen values from the components come first, then the assisted values in an order
        // that differs from create: isDynamicLinks, path, isFirstLaunch.
        override fun create(path: String?, isDynamicLinks: Boolean, isFirstLaunch: Boolean): RecochokuViewModel =
            RecochokuViewModel(parent.dialogManagerProvider.get(), DialogComponent.createDialogViewModel(retained), DialogComponent.provideDownloadController(retained), DialogComponent.provideDownloadQueue(retained), parent.apiErrorHandlerProvider.get(), parent.recochokuUseCaseProvider.get(), parent.loginUseCaseProvider.get(), parent.webUseCaseProvider.get(), parent.downloadContentsFilterUseCaseProvider.get(), parent.settingsUseCaseProvider.get(), parent.recochokuDownloadUseCaseProvider.get(), parent.eventLoggerProvider.get(), AppComponent.connectivityCheckerOf(parent), parent.systemDownloadContentsControllerProvider.get(), isDynamicLinks, path, isFirstLaunch)
    }

    private fun musicStoreAlbumViewModelFactory(): MusicStoreAlbumViewModel.AlbumViewModelFactory = object : MusicStoreAlbumViewModel.AlbumViewModelFactory {
        override fun create(rightsAlbum: MusicStoreRightsAlbumImpl): MusicStoreAlbumViewModel =
            MusicStoreAlbumViewModel(rightsAlbum, parent.dialogManagerProvider.get(), DialogComponent.createDialogViewModel(retained), DialogComponent.provideDownloadContents(retained), parent.apiErrorHandlerProvider.get(), parent.loginUseCaseProvider.get(), parent.musicStoreUseCaseProvider.get(), parent.eventLoggerProvider.get(), AppComponent.connectivityCheckerOf(parent))
    }

    private fun zenraRenAlbumDetailViewModelFactory(): ZenraRenAlbumDetailViewModel.Factory = object : ZenraRenAlbumDetailViewModel.Factory {
        override fun create(rightsAlbum: ZenraRenRightsAlbumImpl): ZenraRenAlbumDetailViewModel =
            ZenraRenAlbumDetailViewModel(rightsAlbum, parent.dialogManagerProvider.get(), DialogComponent.createDialogViewModel(retained), DialogComponent.provideDownloadContents(retained), parent.apiErrorHandlerProvider.get(), parent.zenraRenUseCaseProvider.get(), parent.loginUseCaseProvider.get(), parent.videoUseCaseProvider.get(), parent.playerUseCaseProvider.get(), parent.eventLoggerProvider.get(), AppComponent.connectivityCheckerOf(parent))
    }

    private fun murketStoreViewModelFactory(): MurketStoreViewModel.Factory = object : MurketStoreViewModel.Factory {
        // dynamicLinksEnabled is the eleventh argument, and the RecochokuUseCase of 98 comes after
        // it, last.
        override fun create(dynamicLinksEnabled: Boolean): MurketStoreViewModel =
            MurketStoreViewModel(parent.dialogManagerProvider.get(), DialogComponent.createDialogViewModel(retained), DialogComponent.provideDownloadController(retained), parent.apiErrorHandlerProvider.get(), parent.murketStoreUseCaseProvider.get(), parent.loginUseCaseProvider.get(), parent.webUseCaseProvider.get(), parent.downloadContentsFilterUseCaseProvider.get(), parent.eventLoggerProvider.get(), parent.settingsUseCaseProvider.get(), dynamicLinksEnabled, parent.recochokuUseCaseProvider.get())
    }

    private fun murketAlbumDetailViewModelFactory(): MurketAlbumDetailViewModel.MurketAlbumDetailViewModelFactory = object : MurketAlbumDetailViewModel.MurketAlbumDetailViewModelFactory {
        override fun create(rightsAlbum: MurketRightsAlbumImpl): MurketAlbumDetailViewModel =
            MurketAlbumDetailViewModel(rightsAlbum, parent.dialogManagerProvider.get(), DialogComponent.createDialogViewModel(retained), DialogComponent.provideDownloadContents(retained), parent.apiErrorHandlerProvider.get(), parent.loginUseCaseProvider.get(), parent.murketStoreUseCaseProvider.get(), parent.eventLoggerProvider.get(), AppComponent.connectivityCheckerOf(parent))
    }

    private fun itemCloudRightsImageViewModelFactory(): ItemCloudRightsImageViewModel.Factory = object : ItemCloudRightsImageViewModel.Factory {
        // ImageDownloadDelegate has no provider field. Each row builds one inline, over the
        // application, a new NetworkQuery, the image controller of 88 and the logger of 25.
        override fun createViewModel(rightsImage: RightsImage): ItemCloudRightsImageViewModel =
            ItemCloudRightsImageViewModel(ImageDownloadDelegate(application, AppComponent.connectivityCheckerOf(parent), parent.systemDownloadImageControllerProvider.get(), parent.eventLoggerProvider.get()), parent.imageUseCaseProvider.get(), parent.settingsUseCaseProvider.get(), application, rightsImage)
    }

    private fun rightsAlbumViewModelAssistedFactory(): RightsAlbumViewModel.AssistedFactory = object : RightsAlbumViewModel.AssistedFactory {
        // provideDownloadQueue(retained) is the only retained value this row reads.
        override fun create(rightsAlbum: RightsAlbum): RightsAlbumViewModel =
            RightsAlbumViewModel(DialogComponent.provideDownloadQueue(retained), parent.settingsUseCaseProvider.get(), application, rightsAlbum)
    }

    private fun searchMyPlaylistViewModelSearchMyPlaylistViewModelFactory(): SearchMyPlaylistViewModel.SearchMyPlaylistViewModelFactory = object : SearchMyPlaylistViewModel.SearchMyPlaylistViewModelFactory {
        override fun create(type: ContentsType): SearchMyPlaylistViewModel =
            SearchMyPlaylistViewModel(type, parent.apiErrorHandlerProvider.get(), parent.searchUseCaseProvider.get())
    }

    private fun textEditViewModelFactory(): TextEditViewModel.Factory = object : TextEditViewModel.Factory {
        override fun create(firstValue: String?, firstText: String?, secondText: String?): TextEditViewModel =
            TextEditViewModel(firstValue, firstText, secondText)
    }

    private fun itemSettingsSingleLineViewModelFactory(): ItemSettingsSingleLineViewModel.Factory = object : ItemSettingsSingleLineViewModel.Factory {
        override fun create(item: SingleLineSettingsItem): ItemSettingsSingleLineViewModel = ItemSettingsSingleLineViewModel(item)
    }
}

/**
 * Requires a view before build, then returns a new, empty ViewComponentImpl; the view is not
 * passed on.
 */
internal class ViewComponentBuilderImpl : ViewComponentBuilder {
    private var view: View? = null

    override fun view(view: View): ViewComponentBuilderImpl {
        this.view = Preconditions.checkNotNull(view)
        return this
    }

    override fun build(): ViewComponent {
        Preconditions.checkBuilderRequirement(view, View::class.java)
        return ViewComponentImpl()
    }
}

/** Views inject nothing; the component exists for Hilt's view managers. */
internal class ViewComponentImpl : ViewComponent, GeneratedComponent

internal class ViewWithFragmentComponentBuilderImpl : ViewWithFragmentComponentBuilder {
    private var view: View? = null

    override fun view(view: View): ViewWithFragmentComponentBuilderImpl {
        this.view = Preconditions.checkNotNull(view)
        return this
    }

    /**
     * Same rule as ViewComponentBuilderImpl: the view must be set first, and the component built
     * holds nothing.
     */
    override fun build(): ViewWithFragmentComponent {
        Preconditions.checkBuilderRequirement(view, View::class.java)
        return ViewWithFragmentComponentImpl()
    }
}

/**
 * Has no members, like ViewComponentImpl.
 */
internal class ViewWithFragmentComponentImpl : ViewWithFragmentComponent, GeneratedComponent

/** Builds the view model component: a [ViewModelFactoryMap] over the two parent components. */
internal class ViewModelComponentBuilderImpl(private val pair: ComponentPair) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null
    private var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilderImpl {
        savedStateHandle = Preconditions.checkNotNull(handle)
        return this
    }

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilderImpl {
        viewModelLifecycle = Preconditions.checkNotNull(lifecycle)
        return this
    }

    /**
     * Both savedStateHandle and viewModelLifecycle must be set, or build throws
     * IllegalStateException. Neither value reaches ViewModelFactoryMap.create, which takes only
     * the two parent components.
     */
    override fun build(): ViewModelComponent {
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle::class.java)
        return ViewModelFactoryMap.create(pair.parent, pair.viewComponent)
    }
}

/** Builds the component of one service under [appComponent]. */
internal class ServiceComponentBuilder(private val appComponent: AppComponent) : HiltServiceComponentBuilder {
    private var service: Service? = null

    override fun service(service: Service): ServiceComponentBuilder {
        this.service = Preconditions.checkNotNull(service)
        return this
    }

    /**
     * The service must be set before build. The new ServiceComponentImpl keeps only appComponent.
     */
    override fun build(): ServiceComponent {
        Preconditions.checkBuilderRequirement(service, Service::class.java)
        return ServiceComponentImpl(appComponent)
    }
}

/** The component of one service: injects the player service's members. */
internal class ServiceComponentImpl(val appComponent: AppComponent) : ServiceComponent, GeneratedComponent,
    MediaServiceBase_GeneratedInjector {

    /**
     * Only PlayerService gets members; any other MediaServiceBase subclass passes through
     * untouched. The session connection here is the same MediaSessionConnection of 44 that
     * LyricsFragment's player wraps.
     */
    override fun injectMediaServiceBase(service: MediaServiceBase) {
        if (service is PlayerService) {
            service.kinesisLogHelper = appComponent.kinesisLogHelperProvider.get()
            service.playerUseCase = appComponent.playerUseCaseProvider.get()
            service.offTimerUseCase = appComponent.offTimerUseCaseProvider.get()
            service.mediaSessionConnection = appComponent.screenCaptureDetectorProvider.get()
            service.createPlayerWidgetHelper = appComponent.playlistWidgetUseCaseProvider.get()
            service.applicationLifecycleHelper = WorkModule.createIdentifierProvider()
            service.cumulativePlayTimeUseCase = appComponent.createPlayTimeLogUseCaseProvider.get()
            // A new PlayerContext per injection, over the application cast to
            // InjectingApplication.
            service.zenraRenPlayer = app.player.session.PlayerContext(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule) as InjectingApplication)
        }
    }
}

/**
 * The worker factories in the application's HiltWorkerFactory: each builds its worker with the
 * bindings it reads from the component that [switchingProvider] belongs to.
 */
internal class CreateAlbumArtWorkerFactory(private val switchingProvider: AppComponent.SwitchingProvider<*>) :
    WorkerAssistedFactory<CreateAlbumArtWorker> {
    /**
     * Reads binding 1 each time a worker is requested; the provider returns the one cached
     * JacketDownloader.
     */
    override fun create(context: Context, workerParams: WorkerParameters): CreateAlbumArtWorker =
        CreateAlbumArtWorker(context, workerParams, switchingProvider.appComponent.createAlbumArtUseCaseProvider.get())
}

internal class FinishSyncLibraryWorkerFactory(private val switchingProvider: AppComponent.SwitchingProvider<*>) :
    WorkerAssistedFactory<FinishSyncLibraryWorker> {
    /**
     * FinishSyncLibraryWorker also receives the event logger of 25, which the other sync workers
     * do not.
     */
    override fun create(context: Context, workerParams: WorkerParameters): FinishSyncLibraryWorker {
        val component = switchingProvider.appComponent
        return FinishSyncLibraryWorker(
            context, workerParams, component.libraryUseCaseProvider.get(), component.eventLoggerProvider.get(),
        )
    }
}

internal class LoadAlbumArtWorkerFactory(private val switchingProvider: AppComponent.SwitchingProvider<*>) :
    WorkerAssistedFactory<LoadAlbumArtWorker> {
    /**
     * LoadAlbumArtWorker receives both the JacketDownloader of 1 and the AlbumJacketCacheManager
     * of 27.
     */
    override fun create(context: Context, workerParams: WorkerParameters): LoadAlbumArtWorker {
        val component = switchingProvider.appComponent
        return LoadAlbumArtWorker(
            context, workerParams, component.createAlbumArtUseCaseProvider.get(), component.loadAlbumArtUseCaseProvider.get(),
        )
    }
}

internal class StartSyncLibraryWorkerFactory(private val switchingProvider: AppComponent.SwitchingProvider<*>) :
    WorkerAssistedFactory<StartSyncLibraryWorker> {
    /**
     * Reads only the shared LibrarySync of 15, like the other sync factories.
     */
    override fun create(context: Context, workerParams: WorkerParameters): StartSyncLibraryWorker =
        StartSyncLibraryWorker(context, workerParams, switchingProvider.appComponent.libraryUseCaseProvider.get())
}

internal class SyncImageLibraryWorkerFactory(private val switchingProvider: AppComponent.SwitchingProvider<*>) :
    WorkerAssistedFactory<SyncImageLibraryWorker> {
    /**
     * Image sync reads the same LibrarySync as the others, not an image-specific binding.
     */
    override fun create(context: Context, workerParams: WorkerParameters): SyncImageLibraryWorker =
        SyncImageLibraryWorker(context, workerParams, switchingProvider.appComponent.libraryUseCaseProvider.get())
}

internal class SyncLibraryWorkerFactory(private val switchingProvider: AppComponent.SwitchingProvider<*>) :
    WorkerAssistedFactory<SyncLibraryWorker> {
    /**
     * Full library sync reads the shared LibrarySync of 15.
     */
    override fun create(context: Context, workerParams: WorkerParameters): SyncLibraryWorker =
        SyncLibraryWorker(context, workerParams, switchingProvider.appComponent.libraryUseCaseProvider.get())
}

internal class SyncVideoLibraryWorkerFactory(private val switchingProvider: AppComponent.SwitchingProvider<*>) :
    WorkerAssistedFactory<SyncVideoLibraryWorker> {
    /**
     * Video sync reads the same LibrarySync as the others, not a video-specific binding.
     */
    override fun create(context: Context, workerParams: WorkerParameters): SyncVideoLibraryWorker =
        SyncVideoLibraryWorker(context, workerParams, switchingProvider.appComponent.libraryUseCaseProvider.get())
}
