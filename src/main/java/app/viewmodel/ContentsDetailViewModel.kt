/*
 * Holds one Contents supplied through assisted injection and, on showContents, publishes it
 * wrapped in an Event on event. The companion create pairs the Hilt-supplied AssistedFactory with
 * a Contents to give ViewModelProvider a factory, so instances come from ViewModelProvider rather
 * than direct construction.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event

/**
 * 受け取ったコンテンツをコンテンツ情報として表示するイベントを発行する VM。
 */
class ContentsDetailViewModel @AssistedInject constructor(
  @Assisted private val contents: Contents
) : ViewModel(), AddToNextAction {

  @dagger.assisted.AssistedFactory
  interface AssistedFactory {
    fun create(contents: Contents): ContentsDetailViewModel
  }

  companion object {
    /**
     * Hiltの @AssistedInject 経由で生成された AssistedFactory を使って ViewModel ファクトリを生成する。
     *
     * @param assistedFactory Hilt が提供する AssistedFactory
     * @param artist コンテンツ情報
     * @return ViewModelProvider に渡す ViewModelFactory
     */
    fun create(assistedFactory: AssistedFactory, artist: Contents) =
      ContentsDetailViewModelProviderFactory(assistedFactory, artist)
  }

  private val _event = MutableLiveData<Event<Contents>>()
  val event = _event

  override fun showContents() {
    // A new Event is set on every call, so repeated calls republish the same contents each time.
    _event.value = Event(contents)
  }

  override val title: String = "コンテンツ情報を表示"
}
