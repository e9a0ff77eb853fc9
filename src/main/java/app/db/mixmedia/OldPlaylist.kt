/*
 * Holds one legacy playlist row; its member list starts empty and is assigned afterwards.
 */
package app.db.mixmedia

data class OldPlaylist(
    val playlistId: Long,
    val msPlaylistId: Long,
    val name: String,
    val reading: String,
    val sortKey: String,
    val sortOrder: Long,
    val isVideo: Boolean,
    var playlistMembers: List<OldPlaylistMember> = listOf()
)
