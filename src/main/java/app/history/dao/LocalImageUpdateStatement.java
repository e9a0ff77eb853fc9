/*
 * Supplies Room with a reusable update that rewrites eleven local_image columns for the rows
 * matching ms_media_id. Parameters 1 to 11 take the new values in SET order, from cloud_track_id
 * to update_date, and parameter 12 takes the ms_media_id to match. The surrounding newlines and
 * spaces do not change how SQLite reads the statement.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalImageUpdateStatement extends SharedSQLiteStatement {
    public LocalImageUpdateStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "\n        UPDATE\n            local_image\n        SET\n            cloud_track_id=?,\n            cloud_order_number=?,\n            title=?,\n            title_reading=?,\n            sort_key=?,\n            artist_name=?,\n            artist_reading=?,\n            artist_sort_key=?,\n            image_content_uri=?,\n            file_path=?,\n            update_date=?\n        WHERE\n            ms_media_id=?\n    ";
    }
}
