/*
 * Publishes a system download to the shared MediaStore collection for its media kind and returns
 * the new entry's Uri. export() builds the row from the download request: display name, MIME type,
 * relative path, IS_PENDING set to 1 and, for ringtones, IS_RINGTONE. Music and ringtones go into
 * the audio collection, and videos and images into their own collections. The Uri string is
 * registered under folderName, IS_PENDING is cleared, and fileExists confirms the entry. ImagePdf
 * downloads and a null insert result end early with an IOException error.
 */
package app.domain

import android.net.Uri
import android.provider.MediaStore
import app.sortkey.fileExists
import app.sortkey.registerFile
import app.util.FileNameUtils
import java.io.IOException
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.SystemDownload

/** ファイルを MediaStore に保存するアクション。 */
class ExportMediaStoreAction(
  private val download: SystemDownload,
  private val displayName: String?,
  context: android.content.Context,
  folderName: String,
  private val mimeType: String
) {
  private val folderName: String = folderName
  private val context: android.content.Context = context

  /** ファイルを MediaStore にコピーし、登録した Uri を返す。 */
  suspend fun export(): Result<Uri> {
    val rawRelativePath = FileNameUtils.relativePath(download.downloadRequest, true)
    val fileName = FileNameUtils.displayFileName(download.downloadRequest, displayName)

    val resolver = context.contentResolver

    // MediaStore に登録する項目
    val values = android.content.ContentValues().apply {
      put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
      put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
      put(MediaStore.MediaColumns.RELATIVE_PATH, rawRelativePath)
      // With IS_PENDING set to 1, the entry stays hidden from other apps until the update below
      // sets it back to 0.
      put(MediaStore.MediaColumns.IS_PENDING, 1)
      if (download is SystemDownload.Ringtone) {
        put(MediaStore.Audio.AudioColumns.IS_RINGTONE, 1)
      }
    }

    // メディアタイプに対応したコンテントURIへ挿入
    val contentUri = when (download) {
      is SystemDownload.Music, is SystemDownload.Ringtone -> resolver.insert(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        values
      )

      is SystemDownload.Video -> resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)

      is SystemDownload.Image -> resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

      is SystemDownload.ImagePdf -> return Result.Error(IOException("illegal content type"))
    }
    val uri = contentUri ?: return Result.Error(IOException("contentUri is null"))

    val copyPath = uri.toString()

    registerFile(context, folderName, copyPath)

    val values2 = android.content.ContentValues().apply {
      put(MediaStore.MediaColumns.IS_PENDING, 0)
    }
    // Clearing IS_PENDING publishes the entry; this comes after registration and before the
    // existence check.
    resolver.update(uri, values2, null, null)

    // ファイルがあるか確認
    if (!fileExists(context, uri.toString())) {
      val ex = IOException("File cony failed")
      val errorBody = Result.Error(ex)
      return errorBody
    }

    return Result.Success(uri)
  }
}
