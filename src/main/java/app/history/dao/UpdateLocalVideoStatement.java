/*
 * Shared Room statement that overwrites the descriptive columns of local_video rows whose
 * ms_media_id equals argument 20. Arguments 1 to 19 follow the SET list in order. duration and
 * file_size come before video_content_uri and thumbnail_url here, unlike the insert adapter's
 * order. _id and ms_media_id are never changed by it.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateLocalVideoStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n        UPDATE\n            local_video\n        SET\n            cloud_track_id=?,\n            cloud_order_number=?,\n            title=?,\n            title_reading=?,\n            sort_key=?,\n            artist_name=?,\n            artist_reading=?,\n            artist_sort_key=?,\n            album_name=?,\n            album_artist_name=?,\n            album_reading=?,\n            album_sort_key=?,\n            duration=?,\n            file_size=?,\n            video_content_uri=?,\n            thumbnail_url=?,\n            track_number=?,\n            disc_number=?,\n            update_date=?\n        WHERE\n            ms_media_id=?\n    ";
    }

    public UpdateLocalVideoStatement(RoomDatabase database) {
        super(database);
    }
}
