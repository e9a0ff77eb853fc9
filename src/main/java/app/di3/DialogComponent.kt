/*
 * Builds dialog-scoped objects from the parent AppComponent. A retained lifecycle and a
 * DownloadManagerViewModel come from SwitchingProviders wrapped in DoubleCheck, so each is created
 * on its first get() and then reused for this component. The companion's functions instead build a
 * new view model or delegate on every call. The download view models all draw the same
 * dependencies from the parent: the IO dispatcher, the application cast to InjectingApplication,
 * the connectivity checker and the download contents controller.
 */
package app.di3

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.Dispatchers
import app.download.ContentsLiveDataHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import app.download.DownloadAlbumViewModelImpl
import app.download.DownloadAllContentsViewModelImpl
import app.download.DownloadManagerViewModel
import app.viewmodel.OpenBrowserViewModelDelegate
import jp.zenraren.android.player.dialog.DialogViewModelImpl

internal class DialogComponent(val parent: AppComponent) : ViewComponentBase() {
    /**
     * Self-reference handed to componentPair as the view component.
     */
    private val dialogComponent = this

    override fun componentPair(): ComponentPair = ComponentPair(parent = parent, viewComponent = dialogComponent)
    /**
     * The cast assumes provider index 0 yields ActivityRetainedLifecycle. Any other type throws ClassCastException
     * here.
     */
    override fun viewComponent(): ActivityRetainedLifecycle = lazyController.get() as ActivityRetainedLifecycle

    /**
     * Index 0 in SwitchingProvider. The cached RetainedLifecycleImpl is what viewComponent()
     * returns each time.
     */
    private val lazyController: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(parent, provIndex = 0))

    /**
     * Index 1. The DownloadManagerViewModel is built once on the first get() and shared
     * afterwards.
     */
    private val lazyDownloader: Provider<DownloadManagerViewModel> = DoubleCheck.provider(SwitchingProvider<DownloadManagerViewModel>(parent, provIndex = 1))

    /**
     * Chooses what to build by provIndex: 0 gives a RetainedLifecycleImpl, 1 gives a
     * DownloadManagerViewModel, and any other value throws AssertionError carrying the index. The
     * casts to T are unchecked, so pairing an index with the wrong T fails only where the caller
     * uses the result.
     */
    class SwitchingProvider<T>(private val parent: AppComponent, private val provIndex: Int) : Provider<T> {
        override fun get(): T = when (provIndex) {
            0 -> {
                RetainedLifecycleImpl() as T
            }

            1 -> {
                val dispatcher = Dispatchers.IO
                // checkNotNullFromProvides throws NullPointerException when a provided value is
                // null.
                Preconditions.checkNotNullFromProvides(dispatcher)
                // Throws ClassCastException here if the application object is not an
                // InjectingApplication.
                val albumList = ApplicationContextModule_ProvideApplicationFactory.provideApplication(parent.applicationContextModule) as InjectingApplication
                Preconditions.checkNotNullFromProvides(albumList)
                DownloadManagerViewModel(
                    dispatcher,
                    albumList,
                    AppComponent.connectivityCheckerOf(parent),
                    parent.systemDownloadContentsControllerProvider.get(),
                ) as T
            }

            else -> throw AssertionError(provIndex)
        }
    }

    companion object {
        /**
         * Builds a new DialogViewModelImpl on each call, around the parent's dialog manager.
         */
        internal fun createDialogViewModel(component: DialogComponent): DialogViewModelImpl {
            val dialogManager = component.parent.dialogManagerProvider.get()
            return DialogViewModelImpl(dialogManager)
        }

        /**
         * Uses the same dependencies as SwitchingProvider index 1, but returns a fresh
         * DownloadAlbumViewModelImpl on each call rather than a cached instance.
         */
        fun provideDownloadContents(component: DialogComponent): DownloadAlbumViewModelImpl {
            val dispatcher = Dispatchers.IO
            Preconditions.checkNotNullFromProvides(dispatcher)
            val albumList = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.parent.applicationContextModule) as InjectingApplication
            Preconditions.checkNotNullFromProvides(albumList)
            return DownloadAlbumViewModelImpl(
                dispatcher,
                albumList,
                AppComponent.connectivityCheckerOf(component.parent),
                component.parent.systemDownloadContentsControllerProvider.get(),
            )
        }

        /**
         * Works like provideDownloadContents, with DownloadAllContentsViewModelImpl as the result.
         */
        fun provideDownloadQueue(component: DialogComponent): DownloadAllContentsViewModelImpl {
            val dispatcher = Dispatchers.IO
            Preconditions.checkNotNullFromProvides(dispatcher)
            val albumList = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.parent.applicationContextModule) as InjectingApplication
            Preconditions.checkNotNullFromProvides(albumList)
            return DownloadAllContentsViewModelImpl(
                dispatcher,
                albumList,
                AppComponent.connectivityCheckerOf(component.parent),
                component.parent.systemDownloadContentsControllerProvider.get(),
            )
        }

        /**
         * Builds a new ContentsLiveDataHolder on each call, over the parent's download contents
         * controller.
         */
        fun provideDownloadController(component: DialogComponent): ContentsLiveDataHolder = ContentsLiveDataHolder(component.parent.systemDownloadContentsControllerProvider.get())

        /**
         * Wraps the parent's web use case in a new OpenBrowserViewModelDelegate.
         */
        fun provideWebUseCase(component: DialogComponent): OpenBrowserViewModelDelegate {
            return OpenBrowserViewModelDelegate(component.parent.webUseCaseProvider.get())
        }
    }
}
