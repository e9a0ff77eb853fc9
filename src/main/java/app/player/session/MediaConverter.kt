/*
 * Converts one track between three forms: MediaMetadataCompat, a MediaDescriptionCompat whose
 * extras Bundle holds custom string-keyed values, and a PlayerPlaylistContents that wraps one
 * Contents subtype together with a queue index and queue id. buildDescription copies metadata into
 * a description. The two toPlaylistContents extensions read those keys back and pick a constructor
 * by matching the item-type string against fixed class names. Fields the bundle lacks are filled
 * with empty strings, 0, false, an empty list or the current time in seconds. Both converters use
 * buildRightsPakProduct for pak details and throw IllegalArgumentException for an item type that
 * no branch names.
 */
package app.player.session

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalTelraVikMusicImpl
import jp.zenraren.android.player.model.LocalTelraVikVideoImpl
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.model.LocalPakVideoImpl
import jp.zenraren.android.player.model.LocalVideoImpl
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.MurketRightsVideoImpl
import jp.zenraren.android.player.model.PakRightsVideoImpl
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.model.RightsPakProduct

/**
 * Conversion helpers between media-session metadata / descriptions and the [PlayerPlaylistContents] model.
 * The concrete [Contents] type is chosen by the item type string stored in the extras.
 */

internal fun buildDescription(metadata: MediaMetadataCompat, mediaUrl: String): MediaDescriptionCompat {
    // The media URI comes only from the mediaUrl argument; the metadata's METADATA_KEY_MEDIA_URI
    // is copied into extras instead. The media id falls back to an empty string. The icon URI is
    // taken from the metadata's own description, while the icon bitmap comes from the album-art
    // bitmap key. Any value the description-based toPlaylistContents reads back must be copied
    // into extras here, or the rebuilt contents gets a default for it.
    return MediaDescriptionCompat.Builder()
        .setMediaId(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "")
        .setTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
        .setSubtitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
        .setDescription(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION))
        .setIconBitmap(metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART))
        .setIconUri(metadata.description.iconUri)
        .setExtras(
            Bundle().apply {
                // String keys are copied only when the metadata holds them, so a missing string
                // stays absent and later reads as null. Long keys are always written:
                // MediaMetadataCompat.getLong yields 0 for an absent key, so a missing long
                // arrives in extras as 0, not as an absent entry.
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)?.let { putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, it) }
                // The album-art URI is kept in extras as a plain string, next to the icon URI that
                // setIconUri takes from the metadata's description.
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.let { putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, it) }
                metadata.getString("jp.zenraren.android.player.media.METADATA_KEY_PLAYLIST_TITLE")?.let { putString("jp.zenraren.android.player.media.METADATA_KEY_PLAYLIST_TITLE", it) }
                // The media-store id is written even when absent, as 0. LocalMusicImpl,
                // LocalVideoImpl and LocalTelraVikVideoImpl take it as their first argument, and
                // LocalPakVideoImpl takes it as its second.
                putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", metadata.getLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID"))
                // The cloud track id stays a string here. Most branches parse it with
                // toLongOrNull, so a value such as "x7" becomes -1. LocalMusicImpl,
                // LocalTelraVikMusicImpl and LocalPakMusicImpl receive the raw string instead.
                metadata.getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.let { putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", it) }
                metadata.getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM")?.let { putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", it) }
                // The pak id is stored as a string. The LocalPak branches pass it through as a
                // string, while PakRightsVideoImpl parses it into a number.
                metadata.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID")?.let { putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID", it) }
                // The pak name is one of the three values buildRightsPakProduct checks before it
                // decides whether to return RightsPakProduct.EMPTY.
                metadata.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_NAME")?.let { putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_NAME", it) }
                // The value is narrowed to 32 bits before it is stored, which matches
                // buildRightsPakProduct reading it back with toInt. For example, 4294967301
                // becomes 5, and any value within Int range stays unchanged.
                putLong("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_ID", metadata.getLong("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_ID").toInt().toLong())
                // The pak artist name is the third value that buildRightsPakProduct checks, after
                // the pak name and the pak artist id.
                metadata.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_NAME")?.let { putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_NAME", it) }
                // The artist id is written as 0 when absent. The description converter passes it
                // as the artist id of every type except LocalVideoImpl, which has no artist-id
                // argument.
                putLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID", metadata.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID"))
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)?.let { putString(MediaMetadataCompat.METADATA_KEY_ARTIST, it) }
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST)?.let { putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, it) }
                // The album id is written as 0 when absent, in the same way as the artist id.
                putLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID", metadata.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID"))
                // Every branch of the description converter reads the album name from this key.
                // The title and artist name come from the description's title and subtitle
                // instead.
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)?.let { putString(MediaMetadataCompat.METADATA_KEY_ALBUM, it) }
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST)?.let { putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, it) }
                // Flags are stored as 1 (set) or -1 (not set)
                putLong("jp.zenraren.android.player.media.METADATA_KEY_IS_DOWNLOADED", if (metadata.getLong("jp.zenraren.android.player.media.METADATA_KEY_IS_DOWNLOADED") > 0) 1L else -1L)
                // The forwarding flag is normalised in the same way as the download flag. A raw 0
                // or -1 becomes -1 and a raw 3 becomes 1, so only a positive source value counts
                // as set.
                putLong("jp.zenraren.android.player.media.METADATA_KEY_IS_FORWARDING", if (metadata.getLong("jp.zenraren.android.player.media.METADATA_KEY_IS_FORWARDING") > 0) 1L else -1L)
                // The file size is copied for every item type. An absent size is written as 0, and
                // every branch passes the value on unchanged as a Long.
                putLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE", metadata.getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE"))
                // Track and disc numbers are stored as longs. Both converters narrow them with
                // toInt when they build the contents.
                putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER))
                putLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER, metadata.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER))
                // The duration is stored as a long, and absent reads as 0. Every branch passes it
                // on without conversion.
                putLong(MediaMetadataCompat.METADATA_KEY_DURATION, metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
                putLong("jp.zenraren.android.player.media.METADATA_KEY_PLAY_TIME_NORMAL", metadata.getLong("jp.zenraren.android.player.media.METADATA_KEY_PLAY_TIME_NORMAL"))
                putLong("jp.zenraren.android.player.media.METADATA_KEY_PLAY_TIME_HIGH", metadata.getLong("jp.zenraren.android.player.media.METADATA_KEY_PLAY_TIME_HIGH"))
                // The item type selects which Contents class the description converter builds.
                // When the metadata lacks it, the key stays out of extras, and converting the
                // resulting description throws IllegalArgumentException.
                metadata.getString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE")?.let { putString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE", it) }
                metadata.getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM")?.let { putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", it) }
                // The description converter does not read this date: its MurketRights branches
                // pass 0L in that position. The metadata converter reads the key from the
                // metadata.
                putLong("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_OCCURS_DATE", metadata.getLong("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_OCCURS_DATE"))
                metadata.getString("jp.zenraren.android.player.media.METADATA_KEY_FIELD_ID")?.let { putString("jp.zenraren.android.player.media.METADATA_KEY_FIELD_ID", it) }
                metadata.getString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE")?.let { putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", it) }
                metadata.getString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_ID")?.let { putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_ID", it) }
                // The queue index and queue id end up in the PlayerPlaylistContents wrapper, not
                // in the Contents object. A missing index is written as 0.
                putLong("jp.zenraren.android.player.media.QUEUE_INDEX", metadata.getLong("jp.zenraren.android.player.media.QUEUE_INDEX"))
                metadata.getString("jp.zenraren.android.player.media.QUEUE_ID")?.let { putString("jp.zenraren.android.player.media.QUEUE_ID", it) }
                // The bitrate is kept as a long. The MurketRightsVideoImpl and
                // ZenraRenRightsVideoImpl branches narrow it to Int, while the music branches keep
                // it as Long.
                putLong("jp.zenraren.android.player.media.BITRATE", metadata.getLong("jp.zenraren.android.player.media.BITRATE"))
                // The delivery-server status URL is read only by the ZenraRenRightsVideoImpl
                // branches.
                metadata.getString("jp.zenraren.android.player.media.METADATA_KEY_DELIVERY_SERVER_UPDATE_STATUS_URL")?.let { putString("jp.zenraren.android.player.media.METADATA_KEY_DELIVERY_SERVER_UPDATE_STATUS_URL", it) }
                // The download-link URL is read by the ZenraRenRightsVideoImpl and
                // PakRightsVideoImpl branches of both converters.
                metadata.getString("jp.zenraren.android.player.media.METADATA_KEY_DOWNLOAD_LINK_API_URL")?.let { putString("jp.zenraren.android.player.media.METADATA_KEY_DOWNLOAD_LINK_API_URL", it) }
                // The quality list travels as a single string. The ZenraRenRightsVideoImpl and
                // PakRightsVideoImpl branches turn it into a list with JapaneseSortKeys.splitCsv.
                metadata.getString("jp.zenraren.android.player.media.METADATA_KEY_QUALITY_LIST")?.let { putString("jp.zenraren.android.player.media.METADATA_KEY_QUALITY_LIST", it) }
            }.takeUnless { it.isEmpty }
        )
        .setMediaUri(Uri.parse(mediaUrl))
        .build()
}

/**
 * Rebuilds playlist contents from a description. The title, subtitle, media URI and icon URI come
 * from the description's own fields, with the subtitle used as the artist name; everything else
 * comes from extras. Every constructor gets its arguments by position, so a change to any Contents
 * constructor's parameter order must be repeated here and in the metadata converter. Values the
 * bundle does not carry are filled with empty strings, 0, false or emptyList.
 */
internal fun MediaDescriptionCompat.toPlaylistContents(): PlayerPlaylistContents {
    // A null extras bundle or a missing item-type key leaves itemType null. That matches no branch
    // and ends in the throw at the bottom with the message "Not Found Type:null".
    val itemType = extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE")
    // A branch is reached only when itemType was read from non-null extras. An absent long key
    // therefore reads as 0 from Bundle.getLong, not as the -1L written after the elvis. Fallbacks
    // after getString still take effect, because getString returns null for a missing key.
    val contents = when {
        // The cloud track id becomes the numeric first argument, and a missing or non-numeric
        // value gives -1. The 24th argument, the rights occurrence date, is 0L here, while the
        // metadata converter fills it from the metadata.
        itemType != null && itemType == "MurketRightsMusicImpl" ->
            MurketRightsMusicImpl(
                extras?.getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.toLongOrNull() ?: -1L,
                "",
                this.title?.toString() ?: "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID") ?: -1L,
                this.subtitle?.toString() ?: "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID") ?: -1L,
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                this.mediaUri?.toString() ?: "",
                this.iconUri?.toString() ?: "",
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L,
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                "",
                "",
                emptyList(),
                "",
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                extras?.getLong("jp.zenraren.android.player.media.BITRATE") ?: 0L,
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE") ?: 0L,
                0L,
                "",
                "",
                false
            )
        // The media-store id is the first argument, and the cloud track id is passed as the
        // unparsed string near the end. The last argument is the time of conversion in whole
        // seconds; for example, 12,345 ms gives 12. It therefore differs each time an item is
        // converted.
        itemType != null && itemType == "LocalMusicImpl" -> {
            LocalMusicImpl(
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID") ?: -1L,
                this.title?.toString() ?: "",
                "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID") ?: -1L,
                this.subtitle?.toString() ?: "",
                "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID") ?: -1L,
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                "",
                this.mediaUri?.toString() ?: "",
                this.iconUri?.toString() ?: "",
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L,
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE") ?: 0L,
                extras?.getLong("jp.zenraren.android.player.media.BITRATE") ?: 0L,
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                extras?.getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID") ?: "",
                false,
                false,
                System.currentTimeMillis() / 1000L
            )
        }
        // Identified by the cloud track id string, with no media-store id. Unlike LocalMusicImpl,
        // it takes the rights number, placed just before the media URI.
        itemType != null && itemType == "LocalTelraVikMusicImpl" ->
            LocalTelraVikMusicImpl(
                extras?.getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID") ?: "",
                this.title?.toString() ?: "",
                "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID") ?: -1L,
                this.subtitle?.toString() ?: "",
                "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID") ?: -1L,
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                "",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                this.mediaUri?.toString() ?: "",
                this.iconUri?.toString() ?: "",
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L,
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE") ?: 0L,
                extras?.getLong("jp.zenraren.android.player.media.BITRATE") ?: 0L,
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                false,
                false,
                System.currentTimeMillis() / 1000L
            )
        // The bitrate is narrowed with toInt, so a stored 2,147,483,648 wraps to -2,147,483,648.
        // The rights occurrence date, 20th argument, is 0L, while the metadata converter reads it.
        itemType != null && itemType == "MurketRightsVideoImpl" ->
            MurketRightsVideoImpl(
                extras?.getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.toLongOrNull() ?: -1L,
                "",
                this.title?.toString() ?: "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID") ?: -1L,
                this.subtitle?.toString() ?: "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID") ?: -1L,
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                this.mediaUri?.toString() ?: "",
                this.iconUri?.toString() ?: "",
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L,
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                "",
                "",
                0L,
                "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.BITRATE")?.toInt() ?: 0,
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE") ?: 0L,
                "",
                "",
                ""
            )
        // The delivery-server status URL follows the media URI. The 19th argument is the constant
        // false here, while the metadata converter puts the forwarding flag test in that position.
        // The bitrate is narrowed to Int, as for MurketRightsVideoImpl.
        itemType != null && itemType == "ZenraRenRightsVideoImpl" ->
            ZenraRenRightsVideoImpl(
                extras?.getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.toLongOrNull() ?: -1L,
                this.title?.toString() ?: "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID") ?: -1L,
                this.subtitle?.toString() ?: "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID") ?: -1L,
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                this.mediaUri?.toString() ?: "",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_DELIVERY_SERVER_UPDATE_STATUS_URL") ?: "",
                this.iconUri?.toString() ?: "",
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L,
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                "",
                false,
                "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE") ?: 0L,
                extras?.getLong("jp.zenraren.android.player.media.BITRATE")?.toInt() ?: 0,
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_QUALITY_LIST")?.let {
                    // This runs only when the quality-list key is present; otherwise the branch
                    // passes an empty list.
                    JapaneseSortKeys.splitCsv(it)
                } ?: emptyList(),
                false,
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_DOWNLOAD_LINK_API_URL") ?: ""
            )
        // Carries no artist id, album id or rights number. The subtitle is the fifth argument, and
        // the duration comes before the track and disc numbers, unlike the music branches.
        itemType != null && itemType == "LocalVideoImpl" ->
            LocalVideoImpl(
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID") ?: -1L,
                this.title?.toString() ?: "",
                "",
                "",
                this.subtitle?.toString() ?: "",
                "",
                "",
                this.mediaUri?.toString() ?: "",
                this.iconUri?.toString() ?: "",
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)?.toInt() ?: 0,
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE") ?: 0L,
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                ""
            )
        // Takes both the media-store id and the cloud track id, the latter parsed to a Long with
        // -1 for a non-numeric value. The rights number precedes the media URI.
        itemType != null && itemType == "LocalTelraVikVideoImpl" ->
            LocalTelraVikVideoImpl(
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID") ?: -1L,
                extras?.getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.toLongOrNull() ?: -1L,
                this.title?.toString() ?: "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID") ?: -1L,
                this.subtitle?.toString() ?: "",
                "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID") ?: -1L,
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                "",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                this.mediaUri?.toString() ?: "",
                this.iconUri?.toString() ?: "",
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L,
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE") ?: 0L
            )
        // Same argument list as LocalTelraVikMusicImpl with the pak id string prepended. The cloud
        // track id stays a string and the last argument is the conversion time in seconds.
        itemType != null && itemType == "LocalPakMusicImpl" ->
            LocalPakMusicImpl(
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID") ?: "",
                extras?.getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID") ?: "",
                this.title?.toString() ?: "",
                "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID") ?: -1L,
                this.subtitle?.toString() ?: "",
                "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID") ?: -1L,
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                "",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                this.mediaUri?.toString() ?: "",
                this.iconUri?.toString() ?: "",
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L,
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE") ?: 0L,
                extras?.getLong("jp.zenraren.android.player.media.BITRATE") ?: 0L,
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                false,
                false,
                System.currentTimeMillis() / 1000L
            )
        // Same argument list as LocalTelraVikVideoImpl with the pak id string prepended.
        itemType != null && itemType == "LocalPakVideoImpl" ->
            LocalPakVideoImpl(
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID") ?: "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID") ?: -1L,
                extras?.getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.toLongOrNull() ?: -1L,
                this.title?.toString() ?: "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID") ?: -1L,
                this.subtitle?.toString() ?: "",
                "",
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID") ?: -1L,
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                "",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                this.mediaUri?.toString() ?: "",
                this.iconUri?.toString() ?: "",
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L,
                "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE") ?: 0L
            )
        // Here the media URI is the 21st argument, after the file size. The pak id is read twice:
        // toLong for the 22nd argument throws NumberFormatException on a non-numeric string, while
        // the product below uses toLongOrNull and falls back to 0. A pak id of "12" gives 12L and
        // 12.
        itemType != null && itemType == "PakRightsVideoImpl" ->
            PakRightsVideoImpl(
                extras?.getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.toLongOrNull() ?: -1L,
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID") ?: -1L,
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID") ?: -1L,
                "",
                "",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_DOWNLOAD_LINK_API_URL") ?: "",
                this.title?.toString() ?: "",
                "",
                this.subtitle?.toString() ?: "",
                "",
                this.iconUri?.toString() ?: "",
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)?.toInt() ?: 0,
                extras?.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)?.toInt() ?: 0,
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE") ?: 0L,
                this.mediaUri?.toString() ?: "",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID")?.toLong() ?: 0L,
                0L,
                extras?.let { extraBundle ->
                    buildRightsPakProduct(
                        extraBundle.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID")?.toLongOrNull()?.toInt() ?: 0,
                        extraBundle
                    )
                } ?: RightsPakProduct.EMPTY,
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_QUALITY_LIST")?.let {
                    // Split the quality list only when the key is present; when it is absent, an
                    // empty list is passed.
                    JapaneseSortKeys.splitCsv(it)
                } ?: emptyList()
            )
        else -> throw IllegalArgumentException("Not Found Type:$itemType")
    }

    // The queue index and queue id come from the extras, defaulting to 0 and "". They wrap
    // whichever Contents the branch built.
    return PlayerPlaylistContents(
        extras?.getLong("jp.zenraren.android.player.media.QUEUE_INDEX") ?: 0L,
        extras?.getString("jp.zenraren.android.player.media.QUEUE_ID") ?: "",
        contents
    )
}

/**
 * Converts metadata into playlist contents after making sure a description with extras exists.
 * Returns null when the item-type key cannot be found, but still throws IllegalArgumentException
 * for an item type that matches no branch. Titles and artist names come from METADATA_KEY_TITLE
 * and METADATA_KEY_ARTIST rather than from the display keys, and the media and icon URIs come from
 * the media-URI and album-art-URI strings.
 */
internal fun MediaMetadataCompat.toPlaylistContents(): PlayerPlaylistContents? {
    val mediaDescription: MediaDescriptionCompat
    // When the metadata's description already has extras, those extras are reused and topped up;
    // otherwise a fresh description is assembled from the metadata's keys.
    if (description.extras != null) {
        // putAll changes the description's extras bundle in place. A key the metadata holds
        // overwrites the same key in extras, while a key only the extras hold keeps its value.
        // Flags in this path keep their raw metadata values: a forwarding flag of 2 stays 2, and
        // the later > 0 test still gives true.
        mediaDescription = description
        // Merge the full metadata into the existing description extras
        mediaDescription.extras?.putAll(Bundle(bundle))
    } else {
        // This path copies the custom keys plus the track and disc numbers into extras; display
        // strings, icon and media URI go to the description's own fields. Duration, bitrate and
        // the artist and album names are not put in extras, and the branches below read them from
        // the metadata directly.
        mediaDescription = MediaDescriptionCompat.Builder()
            .setMediaId(this.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "")
            .setTitle(this.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
            .setSubtitle(this.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
            .setDescription(this.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION))
            .setIconUri(this.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).let { if (it != null) Uri.parse(it) else null })
            .setIconBitmap(this.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART))
            .setMediaUri(this.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).let { if (it != null) Uri.parse(it) else null })
            .setExtras(
                Bundle().apply {
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.METADATA_KEY_PLAYLIST_TITLE")?.let {
                        putString("jp.zenraren.android.player.media.METADATA_KEY_PLAYLIST_TITLE", it)
                    }
                    // The media-store id is written even when absent, as 0, because getLong yields
                    // 0 for a missing key.
                    putLong(
                        "jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID",
                        this@toPlaylistContents.getLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID")
                    )
                    // The cloud track id is copied only when present, so a missing id leaves no
                    // key in extras.
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.let {
                        putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", it)
                    }
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM")?.let {
                        putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", it)
                    }
                    // The pak id is copied as a string. buildRightsPakProduct receives its parsed
                    // value from the caller, not from the bundle.
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID")?.let {
                        putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID", it)
                    }
                    // The pak name, pak artist id and pak artist name are the values
                    // buildRightsPakProduct reads from this bundle.
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_NAME")?.let {
                        putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_NAME", it)
                    }
                    // The value is narrowed to 32 bits as in buildDescription, so 4294967301 is
                    // stored as 5.
                    putLong(
                        "jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_ID",
                        this@toPlaylistContents.getLong("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_ID").toInt().toLong()
                    )
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_NAME")?.let {
                        putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_NAME", it)
                    }
                    // The artist id and album id are copied unchanged, absent as 0. The branches
                    // that read them from extras therefore see the metadata's own values.
                    putLong(
                        "jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID",
                        this@toPlaylistContents.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID")
                    )
                    putLong(
                        "jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID",
                        this@toPlaylistContents.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID")
                    )
                    // Normalised to 1 or -1. ZenraRenRightsVideoImpl below tests this key with ">
                    // 0".
                    putLong(
                        "jp.zenraren.android.player.media.METADATA_KEY_IS_DOWNLOADED",
                        if (this@toPlaylistContents.getLong("jp.zenraren.android.player.media.METADATA_KEY_IS_DOWNLOADED") > 0) 1L else -1L
                    )
                    // The forwarding flag is normalised here, so ZenraRenRightsVideoImpl sees 1 or
                    // -1 in this path: a raw 0 gives -1 and false, a raw 7 gives 1 and true.
                    putLong(
                        "jp.zenraren.android.player.media.METADATA_KEY_IS_FORWARDING",
                        if (this@toPlaylistContents.getLong("jp.zenraren.android.player.media.METADATA_KEY_IS_FORWARDING") > 0) 1L else -1L
                    )
                    // The file size is copied with 0 for an absent value. The branches below read
                    // the size from the metadata itself.
                    putLong(
                        "jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE",
                        this@toPlaylistContents.getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE")
                    )
                    // The track and disc numbers go into extras as longs, matching what
                    // buildDescription stores for the same keys.
                    putLong(
                        MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER,
                        this@toPlaylistContents.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
                    )
                    putLong(
                        MediaMetadataCompat.METADATA_KEY_DISC_NUMBER,
                        this@toPlaylistContents.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)
                    )
                    // The normal and high play times are copied unchanged, with 0 for absent
                    // values.
                    putLong(
                        "jp.zenraren.android.player.media.METADATA_KEY_PLAY_TIME_NORMAL",
                        this@toPlaylistContents.getLong("jp.zenraren.android.player.media.METADATA_KEY_PLAY_TIME_NORMAL")
                    )
                    putLong(
                        "jp.zenraren.android.player.media.METADATA_KEY_PLAY_TIME_HIGH",
                        this@toPlaylistContents.getLong("jp.zenraren.android.player.media.METADATA_KEY_PLAY_TIME_HIGH")
                    )
                    // When the metadata has no item type, this key is left out and the function
                    // returns null below instead of throwing.
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE")?.let {
                        putString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE", it)
                    }
                    // The rights occurrence date is copied with 0 for an absent value.
                    putLong(
                        "jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_OCCURS_DATE",
                        this@toPlaylistContents.getLong("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_OCCURS_DATE")
                    )
                    // The field id and the contents id and type are copied only when present, like
                    // the other string keys.
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.METADATA_KEY_FIELD_ID")?.let {
                        putString("jp.zenraren.android.player.media.METADATA_KEY_FIELD_ID", it)
                    }
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_ID")?.let {
                        putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_ID", it)
                    }
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE")?.let {
                        putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", it)
                    }
                    // The queue index and queue id copied here are what the returned wrapper
                    // carries, because the wrapper reads them from extras.
                    putLong(
                        "jp.zenraren.android.player.media.QUEUE_INDEX",
                        this@toPlaylistContents.getLong("jp.zenraren.android.player.media.QUEUE_INDEX")
                    )
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.QUEUE_ID")?.let {
                        putString("jp.zenraren.android.player.media.QUEUE_ID", it)
                    }
                    // The delivery-server status URL, download-link URL and quality list are
                    // copied only when present.
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.METADATA_KEY_DELIVERY_SERVER_UPDATE_STATUS_URL")?.let {
                        putString("jp.zenraren.android.player.media.METADATA_KEY_DELIVERY_SERVER_UPDATE_STATUS_URL", it)
                    }
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.METADATA_KEY_DOWNLOAD_LINK_API_URL")?.let {
                        putString("jp.zenraren.android.player.media.METADATA_KEY_DOWNLOAD_LINK_API_URL", it)
                    }
                    this@toPlaylistContents.getString("jp.zenraren.android.player.media.METADATA_KEY_QUALITY_LIST")?.let {
                        putString("jp.zenraren.android.player.media.METADATA_KEY_QUALITY_LIST", it)
                    }
                }.takeUnless { it.isEmpty }
            )
            .build()
    }

    // A missing extras bundle or a missing item-type key makes the function return null rather
    // than throw.
    val extras = mediaDescription.extras ?: return null
    // In the merge path, the item type is the metadata's value when the metadata has one, and
    // otherwise whatever the description's extras already held.
    val mediaType = extras.getString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE") ?: return null

    // Most fields here are read straight from the metadata (this.getLong / this.getString), not
    // from the description extras. Only a few values come from extras: the artist and album ids of
    // LocalTelraVikMusicImpl and LocalPakMusicImpl, the forwarding flag of
    // ZenraRenRightsVideoImpl, the rights pak product and the queue fields. By the merge or copy
    // above, extras hold equivalent values for those keys.
    val contents: Contents = when {
        // The media-store, artist and album ids are read with getLong from the metadata, so an
        // absent id is 0. Track and disc numbers are narrowed with toInt, and the last argument is
        // the conversion time in seconds.
        mediaType == "LocalMusicImpl" ->
            LocalMusicImpl(
                getLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
                "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: "",
                "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                "",
                getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: "",
                getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE"),
                getLong("jp.zenraren.android.player.media.BITRATE"),
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID") ?: "",
                false,
                false,
                System.currentTimeMillis() / 1000L
            )
        // Same argument order as the LocalTelraVikMusicImpl branch of the description converter.
        // The cloud track id stays an unparsed string, and the rights number precedes the media
        // URI.
        mediaType == "LocalTelraVikMusicImpl" ->
            LocalTelraVikMusicImpl(
                getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID") ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
                "",
                "",
                extras.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: "",
                "",
                "",
                extras.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                "",
                getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: "",
                getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE"),
                getLong("jp.zenraren.android.player.media.BITRATE"),
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                false,
                false,
                System.currentTimeMillis() / 1000L
            )
        // The cloud track id is parsed to a Long, with -1 when it is missing or non-numeric.
        // Unlike the description converter, the 24th argument carries the rights occurrence date
        // from the metadata.
        mediaType == "MurketRightsMusicImpl" ->
            MurketRightsMusicImpl(
                getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.toLongOrNull() ?: -1L,
                "",
                getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: "",
                getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                "",
                "",
                emptyList(),
                "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                getLong("jp.zenraren.android.player.media.BITRATE"),
                getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE"),
                getLong("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_OCCURS_DATE"),
                "",
                "",
                false
            )
        // The artist name is the fifth argument and the duration precedes the track number, the
        // same order as the LocalVideoImpl branch of the description converter.
        mediaType == "LocalVideoImpl" ->
            LocalVideoImpl(
                getLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
                "",
                "",
                getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: "",
                "",
                "",
                getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: "",
                getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER).toInt(),
                getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE"),
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                ""
            )
        // The cloud track id is parsed with toLongOrNull and becomes -1 for a missing or
        // non-numeric string. The media-store id comes from the metadata as 0 when absent.
        mediaType == "LocalTelraVikVideoImpl" ->
            LocalTelraVikVideoImpl(
                getLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID"),
                getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.toLongOrNull() ?: -1L,
                getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: "",
                "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                "",
                getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: "",
                getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE")
            )
        // Same arguments as the LocalTelraVikMusicImpl branch with the pak id string first. The
        // artist and album ids come from extras here.
        mediaType == "LocalPakMusicImpl" ->
            LocalPakMusicImpl(
                getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID") ?: "",
                getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID") ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
                "",
                "",
                extras.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: "",
                "",
                "",
                extras.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                "",
                getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: "",
                getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE"),
                getLong("jp.zenraren.android.player.media.BITRATE"),
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                false,
                false,
                System.currentTimeMillis() / 1000L
            )
        // Same arguments as the LocalTelraVikVideoImpl branch with the pak id string first. A pak
        // id that is absent becomes an empty string.
        mediaType == "LocalPakVideoImpl" ->
            LocalPakVideoImpl(
                getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID") ?: "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID"),
                getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.toLongOrNull() ?: -1L,
                getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: "",
                "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                "",
                getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: "",
                getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE")
            )
        // The 20th argument carries the rights occurrence date from the metadata, where the
        // description converter passes 0L. The bitrate is narrowed with toInt.
        mediaType == "MurketRightsVideoImpl" ->
            MurketRightsVideoImpl(
                getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.toLongOrNull() ?: -1L,
                "",
                getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: "",
                getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_OCCURS_DATE"),
                "",
                "",
                getLong("jp.zenraren.android.player.media.BITRATE").toInt(),
                getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE"),
                "",
                "",
                ""
            )
        // The forwarding argument is true only for a positive value in extras. That is 1 after
        // normalisation in the fallback path, or any positive raw metadata value in the merge
        // path.
        mediaType == "ZenraRenRightsVideoImpl" ->
            ZenraRenRightsVideoImpl(
                getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.toLongOrNull() ?: -1L,
                getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID"),
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "",
                getString("jp.zenraren.android.player.media.METADATA_KEY_DELIVERY_SERVER_UPDATE_STATUS_URL") ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: "",
                getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                "",
                extras.getLong("jp.zenraren.android.player.media.METADATA_KEY_IS_FORWARDING") > 0,
                "",
                "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE"),
                getLong("jp.zenraren.android.player.media.BITRATE").toInt(),
                getString("jp.zenraren.android.player.media.METADATA_KEY_QUALITY_LIST")?.let {
                    // Split only when the quality-list key exists; otherwise an empty list is
                    // passed.
                    JapaneseSortKeys.splitCsv(it)
                } ?: emptyList(),
                false,
                getString("jp.zenraren.android.player.media.METADATA_KEY_DOWNLOAD_LINK_API_URL") ?: ""
            )
        // Unlike the description converter, the pak id is parsed with toLongOrNull, so a
        // non-numeric string gives 0 instead of throwing. The product reads its name and artist
        // fields from extras.
        mediaType == "PakRightsVideoImpl" ->
            PakRightsVideoImpl(
                getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID")?.toLongOrNull() ?: -1L,
                getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID"),
                getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID"),
                "",
                "",
                getString("jp.zenraren.android.player.media.METADATA_KEY_DOWNLOAD_LINK_API_URL") ?: "",
                getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
                "",
                getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: "",
                "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: "",
                getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt(),
                getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER).toInt(),
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                "",
                getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST) ?: "",
                getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE"),
                getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "",
                getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID")?.toLongOrNull() ?: 0L,
                0L,
                buildRightsPakProduct(
                    getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID")?.toLongOrNull()?.toInt() ?: 0,
                    extras
                ),
                getString("jp.zenraren.android.player.media.METADATA_KEY_QUALITY_LIST")?.let {
                    JapaneseSortKeys.splitCsv(it)
                } ?: emptyList()
            )
        else -> {
            // The message carries the unmatched type string, for example "Not Found Type:Foo".
            throw IllegalArgumentException("Not Found Type:$mediaType")
        }
    }

    // The queue index is read from extras with 0 when absent, and the queue id with an empty
    // string.
    return PlayerPlaylistContents(
        extras.getLong("jp.zenraren.android.player.media.QUEUE_INDEX"),
        extras.getString("jp.zenraren.android.player.media.QUEUE_ID") ?: "",
        contents
    )
}

/**
 * Builds the pak product from three bundle values and the pak id supplied by the caller, which the
 * converters parse from the pak id string, 0 when it cannot be parsed. It returns
 * RightsPakProduct.EMPTY when none of the three values is set.
 */
internal fun buildRightsPakProduct(pakId: Int, bundle: Bundle): RightsPakProduct {
    val pakName = bundle.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_NAME") ?: ""
    // A missing artist id reads as the explicit default 0. The value is narrowed to Int, matching
    // how the converters store it.
    val pakArtistId = bundle.getLong("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_ID", 0L).toInt()
    val pakArtistName = bundle.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_NAME") ?: ""
    // For example, an empty name, an artist id of 0 and an empty artist name give EMPTY. An artist
    // id of 0 with an artist name "A" gives a full product with an empty pak name.
    return if (pakName.isEmpty() && pakArtistId == 0 && pakArtistName.isEmpty()) {
        RightsPakProduct.EMPTY
    } else {
        // Only the pak id, name, artist id and artist name come from the inputs. The other
        // arguments are fixed empty strings, false and 0.
        RightsPakProduct(
            pakId,
            pakName,
            "",
            "",
            pakArtistId,
            pakArtistName,
            "",
            false,
            0
        )
    }
}
