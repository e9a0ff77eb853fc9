/*
 * Holds a SectionText call's modifier, text and saved flags so Compose can rerun it, and adds bit
 * 1 to those flags each time it replays.
 */
package pakalbumdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts the section text when its recompose scope is invalidated.
class AlbumDetailTitleLambda(val modifier: Modifier, val text: String, val changedFlags: Int) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is unused, so only the saved flags reach SectionText.
        SectionText(
            modifier,
            text,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }
}
