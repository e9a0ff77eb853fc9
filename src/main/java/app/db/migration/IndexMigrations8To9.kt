/*
 * Adds three indexes to the playlist tables when moving from schema 8 to 9, and leaves the tables
 * and their rows as they were.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object IndexMigrations8To9 {
    val migration8To9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS turns each statement into a no-op when an index with that name already
            // exists, so a repeated run does not fail.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_my_playlist_contents_type_playlist_index_update_date` ON `my_playlist` (`contents_type`, `playlist_index`, `update_date`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_my_playlist_item_ms_media_id` ON `my_playlist_item` (`ms_media_id`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_my_playlist_item_cloud_track_id_pak_id` ON `my_playlist_item` (`cloud_track_id`, `pak_id`)")
        }
    }
}
