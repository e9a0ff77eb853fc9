/*
 * Supplies Room with a reusable delete on local_image that removes the rows whose ms_media_id
 * equals the parameter bound at index 1.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalImageDeleteByMediaIdStatement extends SharedSQLiteStatement {
    public LocalImageDeleteByMediaIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM local_image WHERE ms_media_id=?";
    }
}
