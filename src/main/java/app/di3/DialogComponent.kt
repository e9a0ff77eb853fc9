package app.di3

import app.download.ContentsLiveDataHolder
import app.download.DownloadAlbumViewModel
import app.download.DownloadAllContentsViewModelImpl
import app.download.DownloadPakViewModel
import app.viewmodel.OpenBrowserViewModelDelegate
import jp.zenraren.android.player.dialog.DialogViewModelImpl

/**
 * Builds dialog-scoped objects from the parent AppComponent's providers and modules.
 */
internal class DialogComponent(private val parent: AppComponent) : ViewComponentBase() {
    private val dialogComponent = this

    override fun componentPair(): ComponentPair = ComponentPair(parent = parent, viewComponent = dialogComponent)
    /**
     * The cast assumes provider index 0 yields e3.a_2. Any other type throws ClassCastException
     * here.
     */
    override fun viewComponent(): e3.a_2 = lazyController.get() as e3.a_2

    private val lazyController: n3.a_2<Any> = l3.a_2.a(SwitchingProvider<Any>(parent, provIndex = 0))

    private val lazyDownloader: n3.a_2<DownloadPakViewModel> = l3.a_2.a(SwitchingProvider<DownloadPakViewModel>(parent, provIndex = 1))

    /**
     * One class serves several bindings: provIndex selects what get builds. The cast to T is
     * unchecked, so a mismatch fails where the caller uses the result. Indexes other than 0 and 1
     * throw AssertionError.
     */
    class SwitchingProvider<T>(private val parent: AppComponent, private val provIndex: Int) : n3.a_2<T> {
        override fun get(): T = when (provIndex) {
            0 -> {
                i3.c_2.d_2() as T
            }

            1 -> {
                // Takes the same dispatcher and album-list arguments as the three companion
                // download factories. Change all four together.
                val dispatcher = g6.Z_2.b
                X2.a_2.d(dispatcher)
                // Throws ClassCastException if the module holds another album list type.
                val albumList = parent.applicationModule.albumListComponent as AlbumListComponent2
                X2.a_2.d(albumList)
                DownloadPakViewModel(
                    contextDispatcher = dispatcher,
                    albumList = albumList,
                    networkQuery = AppComponent.networkQuery(parent),
                    systemDownloadContentsController = parent.systemDownloadUseCaseProvider.get(),
                ) as T
            }

            else -> throw AssertionError(provIndex)
        }
    }

    companion object {
        fun createDialogViewModel(component: DialogComponent): DialogViewModelImpl {
            // Builds a new DialogViewModelImpl on every call. Nothing here caches it.
            val dialogManager = component.parent.dialogManagerProvider.get()
            return DialogViewModelImpl(dialogManager)
        }

        fun provideDownloadContents(component: DialogComponent): DownloadAlbumViewModel {
            val dispatcher = g6.Z_2.b
            X2.a_2.d(dispatcher)
            val albumList = component.parent.applicationModule.albumListComponent as AlbumListComponent2
            X2.a_2.d(albumList)
            return DownloadAlbumViewModel(
                contextDispatcher = dispatcher,
                albumList = albumList,
                networkQuery = AppComponent.networkQuery(component.parent),
                systemDownloadContentsController = component.parent.systemDownloadUseCaseProvider.get(),
            )
        }

        fun provideDownloadQueue(component: DialogComponent): DownloadAllContentsViewModelImpl {
            val dispatcher = g6.Z_2.b
            X2.a_2.d(dispatcher)
            val albumList = component.parent.applicationModule.albumListComponent as AlbumListComponent2
            X2.a_2.d(albumList)
            return DownloadAllContentsViewModelImpl(
                contextDispatcher = dispatcher,
                albumList = albumList,
                networkQuery = AppComponent.networkQuery(component.parent),
                systemDownloadContentsController = component.parent.systemDownloadUseCaseProvider.get(),
            )
        }

        /**
         * Every call creates a separate holder over the provider's controller.
         */
        fun provideDownloadController(component: DialogComponent): ContentsLiveDataHolder = ContentsLiveDataHolder(systemDownloadContentsController = component.parent.systemDownloadUseCaseProvider.get())

        fun provideWebUseCase(component: DialogComponent): OpenBrowserViewModelDelegate {
            return OpenBrowserViewModelDelegate(component.parent.settingsUseCaseBindingProvider.get())
        }
    }
}
