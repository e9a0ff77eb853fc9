package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets the album image of every old music row of one album; the image is bound first, then the album id.
 */
public final class UpdateAlbumImageByAlbumId extends SharedSQLiteStatement {
    public UpdateAlbumImageByAlbumId(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE old_zenraren_forward_lock_music SET album_image=? WHERE album_id=?";
    }
}
