/*
 * Holds a text-edit dialog's values as LiveData seeded from three assisted strings, plus confirm
 * and cancel event streams. createFactory wraps the assisted factory so ViewModelProvider can
 * build the view model.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Event

class TextEditViewModel @AssistedInject constructor(
  @Assisted("firstValue") firstValue: String?,
  @Assisted("firstText") firstText: String?,
  @Assisted("secondText") secondText: String?
): ViewModel() {
  @AssistedFactory
  interface Factory {
    fun create(
      @Assisted("firstValue") firstValue: String?,
      @Assisted("firstText") firstText: String?,
      @Assisted("secondText") secondText: String?
    ): TextEditViewModel
  }
  companion object {
    /**
     * The arguments pass positionally into TextEditViewModelFactory, whose parameter names differ
     * but keep this order.
     */
    fun createFactory(
      assistedFactory: Factory,
      firstValue: String?,
      firstText: String?,
      secondText: String?
    ) = TextEditViewModelFactory(assistedFactory, firstValue, firstText, secondText)
  }
  val firstValue: MutableLiveData<String?> = MutableLiveData(firstValue)
  private val firstText: MutableLiveData<String?> = MutableLiveData(firstText)
  val firstTextLive get() = firstText
  private val secondText: MutableLiveData<String?> = MutableLiveData(secondText)
  val secondTextLive get() = secondText
  private val confirmEvent = MutableLiveData<Event<String>>()
  val confirmEventLive get() = confirmEvent
  private val cancelEvent = MutableLiveData<Event<String>>()
  val cancelEventLive get() = cancelEvent
}
