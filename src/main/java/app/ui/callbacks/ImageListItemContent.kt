/*
 * Composable row content for an image list. For the image at the given index it renders
 * ImageListItem and wires click, long-click and a third action to the two fragment handlers. The
 * whole list is copied so the click action receives every image along with the selected one. Trace
 * calls bracket the body only while Compose tracing is active.
 */
package app.ui.callbacks

class ImageListItemContent(private val actions: jp.zenraren.android.player.ui.fragment.ImageClickHandler, private val imageActions: jp.zenraren.android.player.ui.fragment.ImageDetailNavigator) : (Int, List<*>, androidx.compose.runtime.Composer?, Int) -> Unit {
    override fun invoke(index: Int, imageList: List<*>, composer: androidx.compose.runtime.Composer?, changed: Int) {
        if (androidx.compose.runtime.isTraceInProgress()) {
            androidx.compose.runtime.traceEventStart(106355132, changed, -1, "jp.zenraren.android.player.ui.fragment.ImageListScreen.<anonymous>.<anonymous> (ImageListFragment.kt:244)")
        }
        val image = imageList[index] as jp.zenraren.android.player.model.LocalImage
        // Every element must be a LocalImage, or this cast throws ClassCastException.
        val imageBundle = imageList.mapTo(ArrayList<jp.zenraren.android.player.model.LocalImage>(imageList.size)) { it as jp.zenraren.android.player.model.LocalImage }
        // Pak images are shown without a title.
        ImageListItem(if (jp.zenraren.android.player.model.isPakImage(image)) "" else image.title, image.contentUri, jp.zenraren.android.player.model.isPakImage(image), LocalImageClickAction(actions, image, imageBundle), LocalImageLongClickAction(imageActions, image), ImageActionThunk(imageActions, image, 0), null, composer, 0, 64)
        if (androidx.compose.runtime.isTraceInProgress()) {
            androidx.compose.runtime.traceEventEnd()
        }
    }
}
