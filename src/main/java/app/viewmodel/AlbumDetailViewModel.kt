/*
 * Declares what an album detail screen reads and triggers: album data, track count, shuffle, play
 * and a mediated state.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.model.LocalAlbumDetail

interface AlbumDetailViewModel : MarkerType<LocalAlbumDetail>{
  val albumDetail: LiveData<LocalAlbumDetail>
  val trackCount: LiveData<Int>
  fun shuffle()
  fun play()

  val mediatedState: MediatorLiveData<*>
}
