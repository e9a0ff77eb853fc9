package app.ui.callbacks

import jp.zenraren.android.player.model.RightsVideo
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

/**
 * Single-argument callback whose behaviour is chosen by [kind]:
 * - 0: starts the download of the selected video, returns Unit
 * - otherwise: queries the given member scope for the captured name's properties (kotlin-reflect),
 *   returns the result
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
                val scope = value as MemberScope
                val name = viewModel as Name
                // The query's result is returned to the caller as is.
                scope.getContributedVariables(name, NoLookupLocation.WHEN_GET_SUPER_MEMBERS)
            }
        }
    }
}
