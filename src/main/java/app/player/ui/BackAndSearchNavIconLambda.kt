/*
 * Draws an icon button that runs the stored onClick and exposes the stored text as its
 * accessibility description. The button's content is TopAppBarLambdas.arrowBackIconLambda2.
 */
package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

class BackAndSearchNavIconLambda(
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
                    // The label qualifier is required, because inside the semantics block plain
                    // this is the semantics receiver, so an unqualified name would read the
                    // receiver's own property.
                    this.contentDescription = this@BackAndSearchNavIconLambda.contentDescription
                },
            content = TopAppBarLambdas.arrowBackIconLambda2,
        )
    }
}
