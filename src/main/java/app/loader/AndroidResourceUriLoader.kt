/*
 * Rewrites an android.resource URI that names a resource by type and name into one that names it
 * by numeric ID. The ID is looked up in the resources of the package given as the URI authority,
 * and URIs of any other shape give null.
 */
package app.loader

import android.content.ContentResolver
import android.net.Uri
import app.options.LoaderOptions

/**
 * `android.resource://パッケージ名/型/名前` 形式の Android リソース URI を
 * `android.resource://パッケージ名/リソースID` 形式に変換します.
 */
class AndroidResourceUriLoader : ModelLoader<Uri, Uri> {

    override fun load(model: Uri, options: LoaderOptions): Uri? {
        return if (model.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE
            && model.authority?.isBlank() == false
            && model.pathSegments.size == 2
        ) {
            val packageName = model.authority.orEmpty()
            val resources = options.context.packageManager.getResourcesForApplication(packageName)
            val id = resources.getIdentifier(model.pathSegments[1], model.pathSegments[0], packageName)
            if (id == 0) {
                error("Invalid android.resource URI: $model")
            }
            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id")
        } else {
            null
        }
    }

}
