/*
 * Turns a file-scheme URI, or a scheme-less URI holding an absolute path, into a File. Excluded
 * URIs, relative paths and other schemes give null.
 */
package app.loader

import android.content.ContentResolver
import android.net.Uri
import app.options.LoaderOptions
import app.util.UriUtils
import java.io.File

private const val FILE_URI_SCHEME = ContentResolver.SCHEME_FILE

/**
 * `file` スキームまたはスキームのない絶対パスのURIを{@link File}に変換します。
 */
class FileUriLoader : ModelLoader<Uri, File?> {

    override fun load(model: Uri, options: LoaderOptions): File? {
        // The last-segment check rejects a path of just "/", whose segment list is empty.
        return if (!UriUtils.isExcluded(model)
            && model.scheme.let { it == null || it == FILE_URI_SCHEME }
            && model.path.orEmpty().startsWith('/')
            && model.pathSegments.lastOrNull() != null
        ) {
            // スキームがない場合はURI全体をパスとして扱う
            if (model.scheme == FILE_URI_SCHEME) model.path?.let { File(it) } else File(model.toString())
        } else {
            null
        }
    }
}
