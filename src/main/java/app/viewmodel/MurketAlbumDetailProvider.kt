/*
 * Exposes an observable, possibly null album detail, together with the MarkerType contract for
 * that type.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import jp.zenraren.android.player.model.MurketAlbumDetail

interface MurketAlbumDetailProvider : MarkerType<MurketAlbumDetail?> {
    fun getAlbumDetail(): LiveData<MurketAlbumDetail?>
}
