/*
 * Exposes a nullable RecochokuAlbumDetail as LiveData and ties the interface to that type through
 * MarkerType.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import jp.zenraren.android.player.model.RecochokuAlbumDetail

interface RecochokuAlbumDetailSource : MarkerType<RecochokuAlbumDetail> {
    val recochokuAlbumDetail: LiveData<RecochokuAlbumDetail?>
}
