/*
 * Reports a finished download by showing a short toast. When the settings call for the
 * download-limit notice and it is not yet marked as shown, it opens a dialog and then marks it
 * shown. In every case it ends by clearing the pending message and the pending flag in the
 * settings.
 */
package app.download

import android.widget.Toast
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.SectionDownloadCompletedDialogRequest

internal class DownloadChangedNotifier(
    private val manager: SystemDownloadManager,
) {
    fun run() {
        val ctx = manager.applicationContext
        Toast.makeText(ctx, ctx.getString(R.string.message_download_completed), Toast.LENGTH_SHORT).show()
        manager.playerRepositories.settingsRepository.run {
            if (shouldNotifyDownloadLimit() && !isDownloadLimitShown()) {
                // The dialog gets the download count minus 30: 32 downloads give 2, and fewer than
                // 30 give a negative value.
                val diff = getDownloadCount() - 30
                manager.dialogManager.show(SectionDownloadCompletedDialogRequest(diff))
                setDownloadLimitShown(true)
            }
            setPendingMessage("")
            setPendingFlag(false)
        }
    }
}
