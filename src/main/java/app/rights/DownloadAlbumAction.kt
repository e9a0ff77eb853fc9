package app.rights

import jp.zenraren.android.player.model.RightsAlbum

/**
 * Stops every download, waiting or running, of the contents of [album].
 */
data class DownloadAlbumAction(val album: RightsAlbum) : RightsAction
