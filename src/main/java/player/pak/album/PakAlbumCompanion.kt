/*
 * Declares an internal class that contains only an empty companion object.
 */
package player.pak.album

internal class PakAlbumCompanion {
    companion object {}
}
