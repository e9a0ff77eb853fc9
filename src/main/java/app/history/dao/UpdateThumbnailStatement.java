/*
 * Gives Room a shared UPDATE that sets thumbnail_url, bound first, on every
 * forward_lock_local_video row whose album_id equals the second bound value.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateThumbnailStatement extends SharedSQLiteStatement {
    public UpdateThumbnailStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE forward_lock_local_video SET thumbnail_url=? WHERE album_id=?";
    }
}
