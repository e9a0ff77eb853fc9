package app.ui.qrreader

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Runs the action once every view has been laid out with a non-zero size
internal suspend fun CoroutineScope.afterMeasured(views: List<View>, action: () -> Unit) {
    // All views are awaited concurrently; with an empty list the action runs at once.
    views.map {
        async { awaitGlobalLayout(it) }
    }.awaitAll()
    action()
}
