/*
 * Ties legacy contents to a playlist id, media kind and position.
 */
package app.db.mixmedia

data class OldPlaylistMember(val playlistId: Long, val contents: OldContents, val isVideo: Boolean, val playOrder: Long)
