package app.loader

import android.net.Uri
import app.options.LoaderOptions

/** 文字列を Uri に変換する {@link ModelLoader} を実装します. */
class StringUriLoader : ModelLoader<String, Uri> {

    override fun load(model: String, options: LoaderOptions): Uri? {
        // Uri.parse does not validate its input, so this never returns null, even for malformed
        // strings.
        return Uri.parse(model)
    }
}
