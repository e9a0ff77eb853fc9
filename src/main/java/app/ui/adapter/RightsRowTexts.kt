package app.ui.adapter

import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo

/**
 * The texts of a rights row inside an album's detail list (AlbumDetailListItemAdapter): the thumbnail gives way
 * to the track number, and the caption line names the artist.
 */
fun RightsMusic.subtitleValue(): Int = trackNo

fun RightsVideo.subtitleValue(): Int = trackNo

fun RightsImage.subtitleValue(): Int = trackNo

fun RightsMusic.captionText(): String = artistName.orEmpty()

fun RightsVideo.captionText(): String = artistName

fun RightsImage.captionText(): String = artistName

/** The detail line of a bought track's row (list_item_music_cloud_rights): its length, as the video row shows it. */
fun RightsMusic.detailText(): String = app.sortkey.formatDuration(durationMs)
