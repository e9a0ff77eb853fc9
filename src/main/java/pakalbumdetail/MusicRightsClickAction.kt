/*
 * Click callback that binds one RightsMusic to a handler and passes it on.
 */
package pakalbumdetail

import jp.zenraren.android.player.model.RightsMusic

internal class MusicRightsClickAction(
    private val handler: (RightsMusic) -> Unit, private val music: RightsMusic
): () -> Unit {

    override fun invoke() {
        handler(music)
    }
}
