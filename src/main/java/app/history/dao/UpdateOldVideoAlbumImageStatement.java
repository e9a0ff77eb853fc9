/*
 * Shared update statement that sets album_image to the first bound argument on each
 * old_zenraren_forward_lock_video row whose album_id equals the second.
 */
package app.history.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateOldVideoAlbumImageStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public String createQuery() {
        return "UPDATE old_zenraren_forward_lock_video SET album_image=? WHERE album_id=?";
    }

    public UpdateOldVideoAlbumImageStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
