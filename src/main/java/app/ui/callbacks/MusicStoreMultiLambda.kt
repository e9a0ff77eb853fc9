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
     * Branches 0 and 1 return Unit; any other kind returns the last call's result.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            (target as MusicStoreViewModel).startContentsDownload(
                p1 as RightsMusic
            )
            Unit
        }

        1 -> {
            // target must be a RecochokuFragment; p1 is ignored here.
            (target as RecochokuFragment).showStoragePermissionDialog()
            Unit
        }

        else -> p5.i_2.u(target as p5.i_2, p1 as B5.f)
    }
}
