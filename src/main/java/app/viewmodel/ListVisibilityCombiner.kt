package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

// Sets the result to "first true, second and third false" once all four hold a value.
class ListVisibilityCombiner(
  private val result: MediatorLiveData<Boolean>,
  private val first: MutableLiveData<Boolean>,
  private val second: MutableLiveData<Boolean>,
  private val third: MutableLiveData<Boolean>
) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    val result = result.value
    val first = first.value
    val second = second.value
    val third = third.value
    // Stays silent until result already has a value, so it must be seeded.
    if (result == null || first == null || second == null || third == null) return
    // Only first true, second false, third false yields true.
    this.result.value = first && !second && !third
  }
}
