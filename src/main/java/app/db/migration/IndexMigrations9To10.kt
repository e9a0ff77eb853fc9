/*
 * Adds three composite indexes when moving from schema 9 to 10. Each starts with a rights number
 * column and then a track id, which is the same column pair the pak views join on.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object IndexMigrations9To10 {
    val migration9To10 = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The table name has to match the spelling used when PakMigrations5To6 created the
            // table, or this statement fails because no such table exists.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_pak_rigths_cross_ref_rights_num_track_id` ON `pak_rigths_cross_ref` (`rights_num`, `track_id`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_forward_lock_local_video_rights_number_cloud_track_id` ON `forward_lock_local_video` (`rights_number`, `cloud_track_id`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_forward_lock_local_music_rights_number_cloud_track_id` ON `forward_lock_local_music` (`rights_number`, `cloud_track_id`)")
        }
    }
}
