/*
 * Returns the holder's value field as the loaded data, unconverted.
 */
package app.loader

import app.media.MediaItemHolder
import app.options.LoaderOptions

class HolderFieldLoader : ModelLoader<MediaItemHolder, Any> {

    override fun load(model: MediaItemHolder, options: LoaderOptions): Any? {
        return model.value
    }
}
