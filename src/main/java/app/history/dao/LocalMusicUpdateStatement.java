/*
 * Gives a shared UPDATE that rewrites the metadata columns of the local_music rows with a given
 * ms_media_id, leaving _id and ms_media_id unchanged.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalMusicUpdateStatement extends SharedSQLiteStatement {
    public LocalMusicUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // There are 25 placeholders. The first 24 follow the SET order from cloud_track_id to
        // added_date, and the 25th is the ms_media_id to match, so a caller must bind in that
        // order.
        return "\n        UPDATE\n            local_music\n        SET\n            cloud_track_id=?,\n            cloud_order_number=?,\n            title=?,\n            music_reading=?,\n            sort_key=?,\n            ms_artist_id=?,\n            artist_name=?,\n            artist_reading=?,\n            artist_sort_key=?,\n            ms_album_id=?,\n            album_name=?,\n            album_artist_name=?,\n            album_reading=?,\n            album_sort_key=?,\n            duration=?,\n            file_size=?,\n            music_content_uri=?,\n            track_number=?,\n            disc_number=?,\n            is_ringtone=?,\n            bitrate=?,\n            is_hires=?,\n            update_date=?,\n            added_date=?\n        WHERE\n            ms_media_id=?\n    ";
    }
}
