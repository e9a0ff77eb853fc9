/*
 * Builds a delete-media-file dialog request for one category and hands it to the dialog manager;
 * the deletion runs only inside the request's callback.
 */
package app.viewmodel

import android.net.Uri
import android.os.Build
import app.domain.ContentRemover
import jp.zenraren.android.player.dialog.DeleteMediaFileRequest
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.viewmodel.DevelopSettingsViewModel

/**
 * メディアファイル削除
 */
class ShowDeleteMediaFileDialogJob(
    private val category: Int,
    private val model: DevelopSettingsViewModel
) {
    fun run() {
        // 801, 802 and 803 select the music, video and image lists, and any other category uses an
        // empty list; the list is read when run is called, not when the callback fires.
        val contents = when (category) {
            801 -> model._musicList.value
            802 -> model._videoList.value
            803 -> model._imageList.value
            else -> listOf()
        }

        val request = DeleteMediaFileRequest(category) {
            // Forward-locked items are left out of the URI list.
            val uriList = contents.mapNotNull {
                if (ContentRemover.isForwardLocked(it)) {
                    null
                } else {
                    Uri.parse(it.contentUri)
                }
            }.toMutableList()

            // Android 11以降は削除対象のURIをイベントで通知する
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && uriList.size > 0) {
                model._fileUris.value = Event(uriList)
                return@DeleteMediaFileRequest
            }

            // Reached below Android 11, or when the URI list is empty; the whole contents list,
            // forward-locked items included, goes to deleteMediasDetail.
            model.deleteMediasDetail(contents)
        }

        model.dialogManager.emitAction(request)
    }
}
