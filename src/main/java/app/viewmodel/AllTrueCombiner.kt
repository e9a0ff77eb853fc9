package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

// Sets the result to "both sources true" once the result and both sources hold a value.
class AllTrueCombiner(
  private val result: MediatorLiveData<Boolean>,
  private val first: MutableLiveData<Boolean>,
  private val second: MutableLiveData<Boolean>
) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    val result = result.value
    val first = first.value
    val second = second.value
    // Does nothing until result itself holds a value, so it must be seeded before any update
    // lands.
    if (result == null || first == null || second == null) return
    this.result.value = first && second
  }
}
