/*
 * Holds one artist from the old library. The public constructor takes the same fields in a
 * different order.
 */
package app.db.mixmedia

data class OldArtist private constructor(
    val id: Long,
    val msArtistId: Long,
    val artistName: String,
    val artistReading: String,
    val artistSortKey: String,
) {
    constructor(
        artistName: String,
        artistReading: String,
        id: Long,
        artistSortKey: String,
        msArtistId: Long,
    ) : this(id, msArtistId, artistName, artistReading, artistSortKey)
}
