/*
 * Passes a failed Play services task into a coroutine by resuming the held continuation with the
 * failure's exception.
 */
package app.callback

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class FailureContinuationListener(
  @JvmField
  val continuation: Continuation<Any?>,
) : OnFailureListener {
  override fun onFailure(exception: Exception) {
    continuation.resumeWithException(exception)
  }
}
