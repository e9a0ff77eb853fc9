/*
 * Draws an icon button that runs the stored onClick and exposes the stored text as its
 * accessibility description. The button's content is TopAppBarLambdas.searchIconLambda3.
 */
package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

class RowNavButtonLambda(
    val changedFlags: Int,
    val onClick: () -> Unit,
    val contentDescription: String,
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onClick,
            modifier =
                Modifier.semantics {
                    // The label qualifier is needed because inside the semantics block an
                    // unqualified contentDescription names the receiver's property being set.
                    this.contentDescription = this@RowNavButtonLambda.contentDescription
                },
            content = TopAppBarLambdas.searchIconLambda3,
        )
    }
}
