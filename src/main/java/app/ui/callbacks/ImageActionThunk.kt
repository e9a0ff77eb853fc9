package app.ui.callbacks

// kind 0 hands the image to the navigator; any other kind passes the contents to the view model.
class ImageActionThunk(private val receiver: Any, private val contents: jp.zenraren.android.player.model.Contents, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The cast to LocalImage throws ClassCastException if kind 0 is given any other
            // contents.
            0 -> (receiver as jp.zenraren.android.player.ui.fragment.ImageDetailNavigator)((contents as jp.zenraren.android.player.model.LocalImage))
            else -> (receiver as app.download.CloudRightsVideoViewModel).prepareContents(contents)
        }
    }
}
