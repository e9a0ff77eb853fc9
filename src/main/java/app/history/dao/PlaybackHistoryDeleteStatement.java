/*
 * Supplies a shared DELETE for playback_history rows that match ms_media_id, cloud_track_id,
 * contents_type and pak_id, bound in that order.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PlaybackHistoryDeleteStatement extends SharedSQLiteStatement {
    public PlaybackHistoryDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM playback_history WHERE ms_media_id=? AND cloud_track_id=? AND contents_type=? AND pak_id=?";
    }
}
