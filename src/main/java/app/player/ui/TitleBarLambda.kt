/*
 * Composer-level callback that redraws downloadScreenTopAppBar from its stored title, subtitle,
 * two click handlers and three contents labels.
 */
package app.player.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class TitleBarLambda(
    private val title: String,
    private val subtitle: String,
    private val onClick: () -> Unit,
    private val onUpClick: () -> Unit,
    private val contentsTypeContentDescription: String,
    private val contentsTextContentDescription: String,
    private val contentsTypeTitle: String,
    private val `$changed`: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, ignoredFlags: Int) {
        // Stored $changed with bit 0 set (4 becomes 5) is used; ignoredFlags is never read.
        val changedFlags = updateChangedFlags(`$changed` or 0b0001)
        downloadScreenTopAppBar(title, subtitle, onClick, onUpClick, contentsTypeContentDescription, contentsTextContentDescription, contentsTypeTitle, composer, changedFlags)
    }
}
