/*
 * Extension accessors that dispatch on the concrete Contents type to read a shared field under one
 * name; rights-only accessors throw IllegalStateException for other types, and the rest fall back
 * to 0, null or an empty string.
 */
@file:JvmName("ContentsKt")

package jp.zenraren.android.player.model

/**
 * Dispatches to each type's own key builder; a Contents that is none of music, video or image
 * throws.
 */
fun Contents.contentsKey(): String {
    return when (this) {
        is Music -> toMusicKey()
        is Video -> buildVideoKey()
        is Image -> toCacheKey()
        else -> throw IllegalStateException("Unknown")
    }
}

/**
 * Images and other types report a duration of 0 ms.
 */
val Contents.duration
    get() = when (this) {
        is Music -> durationMs
        is Video -> durationMs
        else -> 0L
    }

fun rightsAlbumId(contents: Contents): Long? {
    return when (contents) {
        is RightsMusic -> contents.albumId
        is RightsVideo -> contents.albumId
        is RightsImage -> contents.albumId
        else -> null
    }
}

/**
 * Returns the pak rights item's manageType, or null when the contents is not a pak rights video or
 * music.
 */
val Contents.pakRightsId: Long?
    get() = when (this) {
        is PakRightsVideoImpl -> manageType
        is PakRightsMusicImpl -> manageType
        else -> null
    }

val Contents.pakRightsSecondaryId: Long?
    get() = when (this) {
        is PakRightsVideoImpl -> pakId
        is PakRightsMusicImpl -> pakId
        else -> null
    }

val Contents.albumName: String?
    get() = when (this) {
        is Music -> albumTitle
        is Video -> albumTitle
        else -> null
    }

/**
 * A null music artist becomes an empty string, so the result is never null.
 */
val Contents.artistName2: String
    get() = when (this) {
        is Music -> artistName.orEmpty()
        is Video -> artistName
        is Image -> artistName
    }

/**
 * Call only with rights contents; any other type throws IllegalStateException.
 */
val Contents.rightsNum2: String
    get() = when (this) {
        is RightsMusic -> rightsNum
        is RightsVideo -> rightsNum
        is RightsImage -> rightsNum
        else -> throw IllegalStateException("Must be rights contents.")
    }

val Contents.trackId2: Long
    get() = when (this) {
        is RightsMusic -> trackId
        is RightsVideo -> trackId
        is RightsImage -> trackId
        else -> throw IllegalStateException("Must be rights contents.")
    }

val Contents.title2: String
    get() = when (this) {
        is Music -> title
        is Video -> title
        is Image -> title
        else -> throw IllegalStateException("Unknown contents")
    }

/**
 * 一覧に出すサムネイル: 楽曲はジャケット画像、動画はサムネイル。無ければ空文字。
 */
val Contents.thumbnailUrl: String
    get() = when (this) {
        is Music -> imageUrl.orEmpty()
        is Video -> thumbnail
        else -> ""
    }
