package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * first が true、second が false、third が true のときだけ [result] に true を書き込む。
 * いずれかの値（[result] 自身を含む）がまだ `null` の場合は更新しない。
 */
class FlagCombiner(
  private val result: MediatorLiveData<Boolean>,
  private val third: MediatorLiveData<Boolean>,
  private val first: MutableLiveData<Boolean>,
  private val second: MutableLiveData<Boolean>
) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    val a = result.value
    val b = first.value
    val c = second.value
    val d = third.value
    if (a != null && b != null && c != null && d != null) {
      // E.g. first=true, second=false, third=true gives true; any other mix writes false once all
      // four are set.
      result.value = b and c.not() and d
    }
  }
}
