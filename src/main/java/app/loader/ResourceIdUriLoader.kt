/*
 * Builds an android.resource URI for a resource ID in this app's own package, first checking that
 * the ID exists. An unknown ID makes getResourceEntryName throw NotFoundException, which is caught
 * and returned as null.
 */
package app.loader

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import app.options.LoaderOptions

/** リソースIDを `android.resource` スキームのURIに変換します。存在しないIDの場合は null を返します。  */
class ResourceIdUriLoader : ModelLoader<Int, Uri> {

    override fun load(model: Int, options: LoaderOptions): Uri? {
        val context = options.context
        return try {
            context.resources.getResourceEntryName(model)?.let {
                Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" + model)
            }
        } catch (e: Resources.NotFoundException) {
            null
        }
    }
}
