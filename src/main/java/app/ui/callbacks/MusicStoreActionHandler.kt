package app.ui.callbacks

import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

/**
 * Single-argument callback whose behaviour is chosen by [kind]:
 * - 0: starts the download of the selected video, returns Unit
 * - otherwise: queries the given scope with the captured name, returns the result
 */
class MusicStoreActionHandler(
    private val viewModel: Any,
    private val kind: Int
) : (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        return when (kind) {
            // viewModel and value must match kind; a wrong pairing throws ClassCastException.
            0 -> {
                val video = value as RightsVideo
                (viewModel as MusicStoreViewModel).startContentsDownload(video)
                // Returned explicitly so this branch also gives a value for the Any? result.
                Unit
            }
            else -> {
                val subscriptionSelect = value as L5.j_2
                val merchant = viewModel as B5.f
                // The query's result is returned to the caller as is.
                subscriptionSelect.b(merchant, k5.d_2.WHEN_GET_SUPER_MEMBERS)
            }
        }
    }
}
