/*
 * Wraps an AlbumDetailStatusMerger as a LiveData Observer, forwarding each change to it.
 */
package app.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * [AlbumDetailStatusMerger] を Observer として渡すためのアダプター。
 * equals / hashCode は包んでいる関数で判定する。
 */
class ObserverFunctionAdapter(private val function: AlbumDetailStatusMerger) :
  Observer<Any?>, FunctionAdapter {
  override fun onChanged(value: Any?) = function(value)

  /**
   * Equality and hashCode follow the wrapped merger, so two adapters around one merger count as
   * the same observer.
   */
  override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter &&
      function == other.functionDelegate

  override fun getFunctionDelegate() = function

  override fun hashCode() = function.hashCode()
}
