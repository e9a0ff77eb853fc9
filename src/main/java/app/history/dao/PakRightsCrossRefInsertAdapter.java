/*
 * Writes PakRightsCrossRef entities into pak_rigths_cross_ref through Room's insertion adapter:
 * createQuery gives the statement and bind fills its three parameters from one entity. The insert
 * uses OR REPLACE, so a row clashing with an existing key replaces it instead of failing.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.PakRightsCrossRef;

public final class PakRightsCrossRefInsertAdapter extends EntityInsertionAdapter<PakRightsCrossRef> {
    public PakRightsCrossRefInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `pak_rigths_cross_ref` (`pak_id`,`track_id`,`rights_num`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, PakRightsCrossRef pakRightsCrossRef) {
        PakRightsCrossRef pakRightsCrossRef2 = pakRightsCrossRef;
        // pak_id and rights_num may be null and are then bound as SQL NULL; track_id is a
        // primitive long and is bound directly at index 2.
        String str = pakRightsCrossRef2.getPakId();
        if (str == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, str);
        }
        supportSQLiteStatement.bindLong(2, pakRightsCrossRef2.getTrackId());
        String str2 = pakRightsCrossRef2.getRightsNum();
        if (str2 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str2);
        }
    }
}
