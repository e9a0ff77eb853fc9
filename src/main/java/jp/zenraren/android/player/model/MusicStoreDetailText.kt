package jp.zenraren.android.player.model

/**
 * The detail line under a store row's title: the product type of the rights (single, album, video...).
 */
fun MusicStore.detailText(): String = when (this) {
    is RightsMusic -> productTypeKana
    is RightsVideo -> productTypeKana
    is RightsAlbum -> productTypeKana
    else -> ""
}
