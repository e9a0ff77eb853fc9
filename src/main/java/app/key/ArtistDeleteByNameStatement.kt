/*
 * Holds an album item, an optional name and a mode, and compares them by value on album and name
 * but by reference on mode.
 */
package app.key

import i.AlbumItem
import i.f

class ArtistDeleteByNameStatement(
    val album: AlbumItem,
    val name: String?,
    val mode: f
): ChipComposable() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArtistDeleteByNameStatement) return false
        if (album != other.album) return false
        if (name != other.name) return false
        // Two statements whose modes are equal but distinct instances count as unequal; hashCode
        // stays consistent because identical instances hash alike.
        if (mode !== other.mode) return false
        return true

    }

    override fun hashCode(): Int {
        var result = album.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + mode.hashCode()
        return result
    }
}
