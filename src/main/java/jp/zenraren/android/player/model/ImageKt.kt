/*
 * Image helpers that branch on the concrete subtype.
 */
package jp.zenraren.android.player.model

import kotlin.NoWhenBranchMatchedException

/**
 * For example, a RightsImage with trackId 5 and rightsNum 2 gives trackId_5_rightsNumber_2; any
 * unlisted subtype throws.
 */
fun Image.toCacheKey(): String = when (this) {
    is RightsImage -> "trackId_$trackId" + "_rightsNumber_$rightsNum"
    is LocalImageImpl -> "msMediaId_$msMediaId"
    is LocalForwardLockImageImpl -> "trackId_$trackId"
    is LocalPakImageImpl -> "pakId_$pakId" + "_trackId_$cloudTrackId" + "_albumId_$albumId"
    else -> throw NoWhenBranchMatchedException()
}

internal fun Image.isPakImage() = (this is LocalPakImageImpl || this is PakRightsImageImpl)
