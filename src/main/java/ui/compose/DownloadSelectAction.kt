/*
 * Wraps a listener and a fixed index into a no-argument callback that forwards that index when
 * invoked.
 */
package ui.compose

import jp.zenraren.android.player.ui.fragment.DownloadTopTabSelectedAction

class DownloadSelectAction(
    private val listener: DownloadTopTabSelectedAction,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        listener.invoke(index)
    }
}
