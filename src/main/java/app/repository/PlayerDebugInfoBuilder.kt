/*
 * Builds PlayerDebugInfo from the effect flag, source URL, title and artist, turning each null
 * string into an empty one.
 */
package app.repository

import jp.zenraren.android.player.model.PlayerDebugInfo

internal object PlayerDebugInfoBuilder : Function4<Boolean, String?, String?, String?, PlayerDebugInfo> {
    override fun invoke(
        affectEnabled: Boolean,
        affectSourceUrl: String?,
        affectTitle: String?,
        affectArtist: String?
    ): PlayerDebugInfo {
        // Parameter order must match the flow order given to combine in PlayerRepositoryImpl.
        return PlayerDebugInfo(
            affectEnabled,
            affectSourceUrl.orEmpty(),
            affectTitle.orEmpty(),
            affectArtist.orEmpty()
        )
    }
}
