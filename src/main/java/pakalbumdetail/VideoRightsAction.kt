/*
 * Binds a RightsVideo to a handler so a no-argument callback can deliver it.
 */
package pakalbumdetail

import jp.zenraren.android.player.model.RightsVideo

internal class VideoRightsAction(
    private val handler: (RightsVideo) -> Unit, private val video: RightsVideo
): () -> Unit {

    override fun invoke() {
        handler(video)
    }
}
