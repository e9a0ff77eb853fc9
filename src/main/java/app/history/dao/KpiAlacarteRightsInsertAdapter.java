/*
 * Writes kpi_alacarte_rights rows for Room: createQuery gives the insert SQL, and bind copies one
 * entity's five numeric fields into its placeholders.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.KpiAlacarteRightsEntity;

public final class KpiAlacarteRightsInsertAdapter extends EntityInsertionAdapter<KpiAlacarteRightsEntity> {
    public KpiAlacarteRightsInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on a key replaces the stored one instead of
        // making the insert fail.
        return "INSERT OR REPLACE INTO `kpi_alacarte_rights` (`track_id`,`disc_no`,`artist_no`,`artist_id`,`album_id`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, KpiAlacarteRightsEntity kpiAlacarteRightsEntity) {
        KpiAlacarteRightsEntity entity = kpiAlacarteRightsEntity;
        // Parameter indexes are 1-based and follow the column list in createQuery; all five values
        // are bound as longs, with no null branch.
        supportSQLiteStatement.bindLong(1 , entity.getTrackId());
        supportSQLiteStatement.bindLong(2 , entity.getDiscNo());
        supportSQLiteStatement.bindLong(3 , entity.getTrackNo());
        supportSQLiteStatement.bindLong(4 , entity.getArtistId());
        supportSQLiteStatement.bindLong(5 , entity.getAlbumId());
    }
}
