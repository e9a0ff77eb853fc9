/*
 * Contract for supplying a nullable ZenraRenAlbumDetail as LiveData, typed as a MarkerType over
 * the same nullable detail.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import jp.zenraren.android.player.model.ZenraRenAlbumDetail

/**
 * ZenraRen アルバムの詳細を LiveData として提供する。
 */
interface ZenraRenAlbumDetailSource : MarkerType<ZenraRenAlbumDetail?> {
  fun getDetail(): LiveData<ZenraRenAlbumDetail?>
}
