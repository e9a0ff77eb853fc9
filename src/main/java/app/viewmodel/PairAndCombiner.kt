package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * first と second がともに true のときだけ [result] に true を書き込む。
 * いずれかの値（[result] 自身を含む）がまだ `null` の場合は更新しない。
 */
class PairAndCombiner(
  private val result: MediatorLiveData<Boolean>,
  private val first: MutableLiveData<Boolean>,
  private val second: MutableLiveData<Boolean>
) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    val a = result.value
    val b = first.value
    val c = second.value
    // Nothing is written until result holds a value; after that it tracks first and second,
    // including false.
    if (a != null && b != null && c != null) {
      result.value = c and b
    }
  }
}
