@file:JvmName("ArtistKt")

package jp.zenraren.android.player.model

fun artistKey(artist: LocalArtist): String {
    return when {
        artist is RightsArtist -> "artistId_${artist.artistId}"
        // A artistId of -1 falls back to a key built from the name.
        artist.artistId == -1L -> "artistName_${artist.artistName}"
        else -> "msArtistId_${artist.artistId}"
    }
}
