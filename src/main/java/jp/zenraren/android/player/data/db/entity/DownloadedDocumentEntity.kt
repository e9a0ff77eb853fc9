/*
 * Room row for a downloaded document tied to a cloud track. It holds title and artist details with
 * their readings and sort keys, the rights number, the local file path and an update time.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room generates _id when a row is inserted with 0. cloud_track_id is indexed but not unique, so
 * several rows may share one track.
 */
@Entity(tableName = "downloaded_document", indices = [Index(value = ["cloud_track_id"])])
data class DownloadedDocumentEntity(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long, @ColumnInfo(name = "cloud_track_id") val cloudTrackId: Long, @ColumnInfo(name = "cloud_order_number") val cloudOrderNumber: String, @ColumnInfo(name = "title") val title: String, @ColumnInfo(name = "title_reading") val titleReading: String, @ColumnInfo(name = "artist_id") val artistId: String, @ColumnInfo(name = "artist_name") val artistName: String, @ColumnInfo(name = "artist_reading") val artistReading: String, @ColumnInfo(name = "artist_sort_key") val artistSortKey: String, @ColumnInfo(name = "rights_number") val rightsNumber: String, @ColumnInfo(name = "sort_key") val sortKey: String, @ColumnInfo(name = "file_path") val filePath: String, @ColumnInfo(name = "update_date") val updateDate: Long)
