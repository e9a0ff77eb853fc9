package app.dispatch

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Gives a compose node a view-style resource id ("package:id/name") that UI tests find it by.
 */
object SemanticsHelper {
    /**
     * [receiver] exposes its test tags as resource ids when [asResourceId] is true; [target] gets
     * the tag [prefix] + [name].
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun applyResourceId(
        receiver: SemanticsPropertyReceiver,
        asResourceId: Boolean,
        prefix: String,
        name: String,
        target: SemanticsPropertyReceiver
    ) {
        receiver.testTagsAsResourceId = asResourceId
        target.testTag = prefix + name
    }
}
