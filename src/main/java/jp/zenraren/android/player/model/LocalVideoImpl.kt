/*
 * Holds the metadata of one local video as an immutable value that can be passed between Android
 * components as a Parcel and encoded with kotlinx.serialization.
 */
package jp.zenraren.android.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data class equality covers all seventeen properties, and the class-level serial name identifies
 * this type when it is serialized polymorphically as a LocalVideo.
 */
@Parcelize
@Serializable
@SerialName("local_video")
data class LocalVideoImpl(
    /** MediaStoreへのID */
    @SerialName("msMediaId") override val msMediaId: Long,
    override val title: String,
    override val titleReading: String,
    override val sortKey: String,
    override val artistName: String,
    override val artistReading: String,
    override val artistSortKey: String,
    override val contentUri: String,
    override val thumbnail: String,
    override val durationMs: Long,
    override val trackNo: Int,
    override val discNo: Int,
    override val fileSize: Long,
    override val albumTitle: String,
    override val albumReading: String,
    override val albumArtist: String,
    override val albumSortKey: String
) : LocalVideo, Parcelable
