package app.util

import android.os.Environment
import app.rights.RightsItem

/**
 * Where an exported download goes and under which name.
 */
object FileNameUtils {

    /**
     * The download's folder below the storage root: the media folder (Music, Movies, Pictures, or
     * Download for image PDFs rather than Pictures), the service, and for a pak a subfolder of its
     * own, e.g. "Music/pak/12/".
     */
    fun relativePath(request: RightsItem, withTrailingSlash: Boolean): String {
        val root = when (request) {
            is RightsItem.MusicRights, is RightsItem.RingtoneRights -> Environment.DIRECTORY_MUSIC
            is RightsItem.VideoRights -> Environment.DIRECTORY_MOVIES
            is RightsItem.ImageRights -> Environment.DIRECTORY_PICTURES
            is RightsItem.ImagePdfRights -> Environment.DIRECTORY_DOWNLOADS
        }
        val service = when (request) {
            is RightsItem.MurketRights -> "murket"
            is RightsItem.RecochokuStatus -> "recochoku"
            is RightsItem.MusicStoreStatus -> "musicstore"
            is RightsItem.ZenraRenStatus -> "zenraren"
            is RightsItem.PakProductOwner -> "pak/" + request.pakProduct.count
            else -> ""
        }
        val path = if (service.isEmpty()) root else "$root/$service"
        return if (withTrailingSlash) "$path/" else path
    }

    /** [displayName] when one is given, else the title of the download's item. */
    fun displayFileName(request: RightsItem, displayName: String?): String {
        if (!displayName.isNullOrBlank()) return displayName
        return when (request) {
            is RightsItem.MusicRights -> request.itemMusic.title
            is RightsItem.RingtoneRights -> request.itemMusic.title
            is RightsItem.VideoRights -> request.itemVideo.title
            is RightsItem.ImageRights -> request.itemImage.title
            is RightsItem.ImagePdfRights -> request.itemImage.title
        }
    }
}
