/*
 * Declares an internal class whose only member is an empty companion object.
 */
package player.pak.album

internal class PakTrackCompanion {
    companion object {

    }
}
