/*
 * Invocable click action that hands its captured RightsVideo to the given handler.
 */
package pakalbumdetail

import jp.zenraren.android.player.model.RightsVideo

internal class VideoPlayAction(
    private val handler: (RightsVideo) -> Unit, private val video: RightsVideo
): () -> Unit {

    override fun invoke() {
        handler(video)
    }
}
