/*
 * Places a downloaded rights item under the app's private files directory and reports where it
 * ended up. export() builds a subdirectory of filesDir from the item's relative path and a file
 * name from the optional fileName, and creates the directory when it is missing. It then calls
 * ensureFile on that path and registers the path under folderName. It returns the path as a Uri
 * only if fileExists then finds it, and otherwise an IOException error.
 */
package app.domain

import android.content.Context
import android.net.Uri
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
        val workDir = context.filesDir
        // Media folder, service and, for a pak, its own subfolder, e.g. "Music/pak/3".
        val dir = File(workDir, FileNameUtils.relativePath(target as RightsItem, false))

        val nameFile = FileNameUtils.displayFileName(target as RightsItem, fileName)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, nameFile)
        val copyPath = file.toString()

        try {
            // Any exception from ensureFile is swallowed, so the fileExists check below is what
            // decides success.
            ensureFile(context, copyPath)
        } catch (e: Exception) {
            // 失敗しても書き出しを続ける
        }

        registerFile(context, folderName, copyPath)

        // ファイルがあるか確認
        if (!fileExists(context, copyPath)) {
            val ex = IOException("File cony failed")
            val errorBody = Result.Error(ex)
            return errorBody
        }
        return Result.Success(copyPath.toUri())
    }
}
