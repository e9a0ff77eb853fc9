package app.domain

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.net.toUri
import app.rights.RightsItem
import app.sortkey.ensureFile
import app.sortkey.fileExists
import app.sortkey.registerFile
import app.util.FileNameUtils
import java.io.File
import java.io.IOException
import jp.zenraren.android.player.model.Result

/**
 * ダウンロード済みファイルを内部ストレージへ書き出す。
 *
 * 保存先はメディア種別とサービスごとのディレクトリに分けられる。
 */

class ExportInternalStorageAction(
    private val context: Context,
    private val target: RightsItem.Sellable,
    private val fileName: String?,
    private val folderName: String
) {
    /** ファイルを内部ストレージへコピーし、コピー先の Uri を返す。 */
    suspend fun export(): Result<Uri> {
        // The destination is built under the app's private filesDir, not shared storage, even
        // though the folder names come from Environment.
        val workDir = context.filesDir
        // Sets the top folder by media type. Image PDFs go under the downloads folder name, not
        // the pictures one.
        val root = when (target) {
            is RightsItem.MusicRights -> Environment.DIRECTORY_MUSIC
            is RightsItem.VideoRights -> Environment.DIRECTORY_MOVIES
            is RightsItem.ImageRights -> Environment.DIRECTORY_PICTURES
            is RightsItem.ImagePdfRights -> Environment.DIRECTORY_DOWNLOADS
        }
        val route = when (target) {
            is RightsItem.Purchasable -> "/murket"
            is RightsItem.RecochokuStatus -> "/recochoku"
            is RightsItem.MusicStoreStatus -> "/musicstore"
            is RightsItem.ZenraRenStatus -> "/zenraren"
            is RightsItem.PakProductOwner -> "/pak"
        }

        // Only Pak owners get a per-product subfolder. A null pakProduct or count adds no extra
        // level.
        val postTail = when (target) {
            is RightsItem.PakProductOwner -> target.pakProduct?.count
            else -> null
        }

        // File joins the route despite its leading slash, e.g. "Music" and "/pak" give
        // "Music/pak".
        val dirPath = File(root, route).toString()
        var sysDir: String = dirPath
        // Pak の場合は商品ごとのサブディレクトリに分ける
        if (postTail != null) {
            // For example, a count of 3 turns "Music/pak" into "Music/pak/3".
            val count = postTail.toString()
            val fix = if (count.isEmpty()) "unknown" else count
            sysDir = File(sysDir, fix).toString()
        }

        val dir = File(workDir, sysDir)

        val nameFile = when (target) {
            is RightsItem.ZenraRenVideo -> FileNameUtils.composeFileName(fileName, target.content)
            is RightsItem.MusicStoreTelraVikVideo -> FileNameUtils.composeFileName(fileName, target.content)
            is RightsItem.PakVideo -> FileNameUtils.makeFileName(target.content, fileName)
            is RightsItem.MurketVideo -> FileNameUtils.makeFileName(target.content, fileName)
            is RightsItem.PakImagePdf -> FileNameUtils.makeFileName(target.content, fileName)
            is RightsItem.MurketImagePdf -> FileNameUtils.buildFileName(fileName, target.content)
            is RightsItem.PakImage -> FileNameUtils.composeFileName(fileName, target.content)
            is RightsItem.RecochokuTelraVikMusic -> FileNameUtils.makeFileName(target.content, fileName)
            is RightsItem.MusicStoreTelraVikMusic -> FileNameUtils.buildFileName(fileName, target.content)
            is RightsItem.PakMusic -> FileNameUtils.buildFileName(fileName, target.content)
        }
        if (!dir.exists()) {
            // The mkdirs result is not checked. If the folder cannot be made, export returns Error
            // at the existence check below.
            dir.mkdirs()
        }
        val file = File(dir, nameFile)
        val copyPath = file.toString()

        try {
            ensureFile(context, copyPath)
        } catch (e: Exception) {
            // 失敗しても書き出しを続ける
        }

        // The path is registered before the existence check, so it stays registered even when
        // Error is returned.
        registerFile(context, folderName, copyPath)

        // ファイルがあるか確認
        if (!fileExists(context, copyPath)) {
            val ex = IOException("File cony failed")
            val errorBody = Result.Error(ex)
            return errorBody
        }
        // The Uri is parsed from a bare file path, so it has no scheme.
        return Result.Success(copyPath.toUri())
    }
}
