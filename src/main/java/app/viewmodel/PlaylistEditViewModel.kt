/*
 * Backs a playlist edit action. The title depends on the content type, and showContents re-emits
 * the contents the view model was created with as an event.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Event

class PlaylistEditViewModel @AssistedInject constructor(
  @Assisted val contents: List<Contents>?,
  @Assisted val contentsType: ContentsType
): ViewModel(), AddToNextAction {
  companion object

  @AssistedFactory
  interface Factory {
    fun create(
      contents: List<Contents>?,
      contentsType: ContentsType
    ): PlaylistEditViewModel
  }

  private val mutableEvents = MutableLiveData<Event<List<Contents>?>>()
  val events get() = mutableEvents

  /**
   * VIDEO gets the video playlist title, and every other type falls back to the general one.
   */
  override val title: String
    get() = when (contentsType) {
      ContentsType.VIDEO -> "ビデオプレイリストを編集"
      else -> "プレイリストを編集"
    }

  /**
   * The list may be null and is passed through unchanged.
   */
  override fun showContents() {
    mutableEvents.value = Event(contents)
  }

}
