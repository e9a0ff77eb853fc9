package app.rights.mapper

import app.rights.RightsItem
import jp.zenraren.android.player.model.Contents

/** The rights contents a download request is for. */
fun RightsItem.toContents(): Contents = when (this) {
    is RightsItem.MusicRights -> itemMusic
    is RightsItem.RingtoneRights -> itemMusic
    is RightsItem.VideoRights -> itemVideo
    is RightsItem.ImageRights -> itemImage
    is RightsItem.ImagePdfRights -> itemImage
}

/** The contents id a download request is kept under: its track id. */
fun RightsItem.downloadId(): Long = when (this) {
    is RightsItem.MusicRights -> itemMusic.trackId
    is RightsItem.RingtoneRights -> itemMusic.trackId
    is RightsItem.VideoRights -> itemVideo.trackId
    is RightsItem.ImageRights -> itemImage.trackId
    is RightsItem.ImagePdfRights -> itemImage.trackId
}
