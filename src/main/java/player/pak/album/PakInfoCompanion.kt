/*
 * Declares an internal class with a bodiless companion object and nothing else.
 */
package player.pak.album

internal class PakInfoCompanion {
    companion object
}
