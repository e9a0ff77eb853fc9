/*
 * Holds search-box state: the assisted initial text, the current input, a searching flag starting
 * true, and click and submit events. submit wraps the current input into submitEvent, and
 * submitted relays those events as LiveData after passing them through throttledFlow(300L).
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.color.throttledFlow
import app.util.postEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Event

class SearchTextViewModel @AssistedInject constructor(
  @Assisted initial: String?
) : ViewModel() {

  @dagger.assisted.AssistedFactory
  interface AssistedFactory {
    fun create(initial: String?): SearchTextViewModel
  }

  companion object {
    /**
     * Hiltの @AssistedInject 経由で生成された AssistedFactory を使って ViewModel ファクトリを生成する。
     *
     * @param assistedFactory Hilt が提供する AssistedFactory
     * @param initial 初期テキスト
     * @return ViewModelProvider に渡す ViewModelFactory
     */
    fun create(assistedFactory: AssistedFactory, initial: String?) =
      SearchTextViewModelFactory(assistedFactory, initial)
  }

  val initialText = MutableLiveData(initial)

  val inputText = MutableLiveData("")
  /**
   * Same instance as inputText, so writes through either name reach both.
   */
  val textInput = inputText

  val searching = MutableLiveData(true)

  val submitEvent = MutableLiveData<Event<String>>()
  /**
   * submitEvent is turned into a flow so it can pass through throttledFlow; collection runs only
   * while submitted has an active observer.
   */
  val submitted = submitEvent.asFlow().throttledFlow(300L).asLiveData()

  val clickEvent = MutableLiveData<Event<Unit>>()
  val clicks = clickEvent

  fun emitClickEvent() {
    clickEvent.value = Event(Unit)
  }

  /**
   * 現在の入力テキストを送信イベントとして発火する。
   *
   * 入力がnullの場合は何も行わない。
   */
  fun submit() {
    inputText.value?.also { inputText ->
      postEvent(inputText, submitEvent)
    }
  }
}
