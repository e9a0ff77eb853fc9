package app.player.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * Search button for a RowScope slot, such as a bar's actions.
 */
class RowNavButtonLambda(
    val changedFlags: Int,
    val onClick: () -> Unit,
    val contentDescription: String,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        IconButton(
            onClick = onClick,
            modifier =
                Modifier.semantics {
                    // Set on the button so screen readers announce the whole tap target.
                    this.contentDescription = this@RowNavButtonLambda.contentDescription
                },
            content = TopAppBarLambdas.searchIcon,
        )
    }
}
