package analytics

/**
 * playCountedイベントにログするために必要な
 * パラメータをまとめた構造体
 */
data class PlayCountedParams(
    val contentType: String,
    val artistId: String,
    val albumId: String,
    val trackId: String,
    val pakId: String,
    val artistName: String,
    val albumName: String,
    val trackName: String,
    val pakName: String,
    val pakArtistId: String,
    val pakArtistName: String
)
