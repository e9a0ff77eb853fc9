/*
 * Checks the DownloadStatusViewModel made by DownloadViewModelFactory. Once a file size is set,
 * the combined text adds the size in brackets while the state is Downloading. The size is dropped
 * once the state is Downloaded.
 */
package app.download

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.DownloadState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** An album detail's whole-album download line: its status text, with the size while it downloads. */
@RunWith(RobolectricTestRunner::class)
class DownloadStatusViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theSizeFollowsTheStatusOnlyWhileTheAlbumDownloads() {
        val model = DownloadViewModelFactory("All").create(DownloadStatusViewModel::class.java)
        model.combined.observeForever { }
        model.setFileSize("12 MB")

        model.updateState(context, DownloadState.Downloading(40f))
        // idleMainLooper runs the main-thread work queued by updateState before combined is read.
        ShadowLooper.idleMainLooper()
        assertEquals(context.getString(R.string.download_status_downloading) + " (12 MB)", model.combined.value)
        // isDownloaded is checked while downloading and isDownloadedView once downloaded; they are
        // separate LiveData.
        assertEquals(false, model.isDownloaded.value)

        model.updateState(context, DownloadState.Downloaded)
        ShadowLooper.idleMainLooper()
        assertEquals(context.getString(R.string.download_status_downloaded), model.combined.value)
        assertEquals(true, model.isDownloadedView.value)
    }
}
