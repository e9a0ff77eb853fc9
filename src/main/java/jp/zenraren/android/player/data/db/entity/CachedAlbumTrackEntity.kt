/*
 * Room table row that pairs an album with one of its tracks and records which service the pair
 * belongs to.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * One row per album and track pair, and update_date is indexed.
 */
@Entity(tableName = "cached_album_track", primaryKeys = ["album_id", "track_id"], indices = [Index(value = ["update_date"])])
data class CachedAlbumTrackEntity(@ColumnInfo(name = "album_id") val albumId: String, @ColumnInfo(name = "track_id") val trackId: String, @ColumnInfo(name = "service_type") val serviceType: ServiceType, @ColumnInfo(name = "update_date") val updateDate: Long)
