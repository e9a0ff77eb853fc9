/*
 * Saves the file with the given id to a user-chosen document URI and reports the outcome through
 * the view model's setSaveResult. It first tries to keep persistable permission on the URI and
 * writes on the IO dispatcher. It then checks that the URI is now held before persisting it as the
 * tree URI. Any failure other than cancellation reports the save-failed message.
 */
package jp.zenraren.android.player.ui.fragment

import android.content.Intent
import android.net.Uri
import jp.zenraren.android.player.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.DocumentFiles

internal suspend fun PakPhotoViewerFragment.saveDocumentCoroutine(
    destUri: Uri,
    takeFlags: Int,
    fileId: String
) {
    try {
        // 永続化権限を先に取得
        val permissionFlags = takeFlags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // Only the read and write bits of takeFlags are kept, and if neither is set, both are
        // requested; for example, flags carrying only read keep read alone.
        val finalFlags = if (permissionFlags != 0) permissionFlags
                         else (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            requireContext().contentResolver.takePersistableUriPermission(
                destUri,
                finalFlags
            )
        } catch (e: SecurityException) {
            // 権限を取得できなくても保存は続ける
        }

        withContext(Dispatchers.IO) {
            DocumentFiles.writeDocument(
                requireContext(),
                fileId,
                destUri.toString()
            )
        }

        // 保存先に書き込めたか確認
        val isNowSaved = DocumentFiles.hasPersistableUri(requireContext(), destUri.toString())
        // Only a confirmed URI is persisted, and the success result carries no message.
        if (isNowSaved) {
            persistTreeUri(destUri)
            viewModel.setSaveResult(null, true)
        } else {
            viewModel.setSaveResult(getString(R.string.data_cannot_save_fail), false)
        }
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation from being turned into a save-failed result.
        throw e
    } catch (e: Exception) {
        viewModel.setSaveResult(getString(R.string.data_cannot_save_fail), false)
    }
}
