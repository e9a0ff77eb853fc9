/*
 * Writes the rows a downloaded PAK "6" would leave: one forward-lock video, one forward-lock image
 * and the PAK row, with cross references tying both contents to the PAK. Everything runs inside
 * DbTestSupport.io.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.data.db.entity.PakRightsCrossRef
import jp.zenraren.android.player.data.db.entity.ForwardLockImageEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport.io

/** PAK "6" as a download leaves it: a video of album 60 ("Album") and a photo of album 70 ("Photos"). */
fun downloadPak6(db: AppDatabase) = io {
    // Video 600 in album 60; its "R6" string appears again in its cross reference below.
    db.localVideoDao().insertAll(listOf(ForwardLockVideoEntity(0, 600, "R6", "Movie", "m", "m", 3, "Singer", "s", "s",
        60, "Album", "Singer", "al", "al", 9000, "content://fl/600", "thumb", 10, 1, 1, 1, 1)))
    // Image 700 in album 70, carrying "R7", which its cross reference repeats.
    db.itemInsertDao().insert(ForwardLockImageEntity(700, "Photo", "p", 3, "Singer", "s", "s", 70, "Photos", "ph", "ph",
        "img", "R7", "p", "contents://700", true, 1, 1))
    // replacePaks takes the PAK rows and their cross references together; 600 and 700 are the
    // video and image ids above.
    db.pakViewDao().replacePaks(
        listOf(DownloadedPakEntity(0, "6", "Pak", "pak", "3", "Pak Artist", "pa", "pak", "pak", "pak://img", 1)),
        listOf(PakRightsCrossRef(600, "6", "R6"), PakRightsCrossRef(700, "6", "R7")))
}
