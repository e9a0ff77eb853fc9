/*
 * Holds the LiveData outputs of a download screen and checks a download request before passing it
 * to the controller. requestDownload either posts a large-content event or a permission event and
 * stops, or hands the contents on. Its coroutine scope runs on the main thread under baseContext.
 */
package app.download

import androidx.lifecycle.MutableLiveData
import app.di3.InjectingApplication
import app.domain.ScopeFactory
import app.network2.NetworkQuery
import app.sortkey.StoragePermissions
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class DownloadContentsViewModel(
    val applicationContext: InjectingApplication,
    val settings: NetworkQuery,
    val controller: SystemDownloadContentsController
) : CoroutineScope {
    /**
     * Parent job of every coroutine launched in this scope. Cancelling it cancels them.
     */
    val baseContext: Job = ScopeFactory.newScope()

    @JvmField
    val limitExceeded: MutableLiveData<Event<Unit>> = MutableLiveData()

    /**
     * This is the same instance as limitExceeded, so observers of either property see the same
     * events. The other two pairs below follow the same pattern.
     */
    val limitExceededData: MutableLiveData<Event<Unit>> = limitExceeded

    @JvmField
    val largeContentEvent: MutableLiveData<Event<Contents>> = MutableLiveData()

    val largeContentData: MutableLiveData<Event<Contents>> = largeContentEvent

    @JvmField
    val downloadState: MutableLiveData<DownloadStateHasContents> = MutableLiveData()

    val downloadStateData: MutableLiveData<DownloadStateHasContents> = downloadState

    init {
        MutableLiveData<Any>()
    }

    /**
     * Coroutines launched here run on the main dispatcher, so they can set LiveData values
     * directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + baseContext

    fun requestDownload(contents: Contents, sizeAlert: Boolean) {
        // Only the three rights types carry a size. Any other Contents counts as 0 bytes and so
        // never triggers the size alert.
        val size = when (contents) {
            is RightsMusic -> contents.fileSize
            is RightsVideo -> contents.fileSize
            is RightsImage -> contents.fileSize
            else -> 0L
        }
        // 40 MiB
        if (sizeAlert && !settings.isWifiConnected() && size >= 41943040L) {
            // For example, a 50 MiB video with sizeAlert true and no Wi-Fi posts this event and
            // nothing else. The size check runs before the permission check.
            largeContentEvent.value = Event(contents)
            return
        }
        val permissions = StoragePermissions.permissions
        if (!StoragePermissions.hasPermissions(applicationContext, permissions)) {
            // LiveData value assignment must happen on the main thread, so requestDownload must be
            // called from it.
            limitExceeded.value = Event(Unit)
            return
        }
        // Runs in the controller's scope, so cancelling baseContext does not stop a started
        // download.
        controller.checkAndSendRequestDownloadAction(listOf(contents))
    }
}
