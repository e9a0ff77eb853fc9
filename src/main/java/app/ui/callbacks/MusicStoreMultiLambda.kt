/*
 * Acts as one callback whose job is fixed at construction by kind. 0 starts downloading the given
 * rights music through the store view model. Any other value asks the fragment to show its storage
 * permission dialog and ignores p1.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

/**
 * Runs one of several callbacks, chosen by [kind].
 */
class MusicStoreMultiLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Every branch returns Unit.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            (target as MusicStoreViewModel).startContentsDownload(
                p1 as RightsMusic
            )
            Unit
        }

        else -> {
            (target as RecochokuFragment).showStoragePermissionDialog()
            Unit
        }
    }
}
