/*
 * Holds a label, a DeleteMediaUseCase and a LoggedOutContentLambda so PakInvalidDialog can run
 * later with the received Composer.
 */
package app.player.ui

import androidx.compose.runtime.Composer

class ThreeArgComposableLambda(
    val label: String,
    val first: DeleteMediaUseCase,
    val second: LoggedOutContentLambda,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        PakInvalidDialog(label, first, second, p1, changedFlags)
    }
}
