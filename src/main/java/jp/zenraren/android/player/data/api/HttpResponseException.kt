/*
 * Carries an HTTP error code, which defaults to -999, and builds its message from added context.
 */
package jp.zenraren.android.player.data.api

class HttpResponseException(
  val errorCode: Int = -999,
  override val cause: Throwable
) : Exception(cause) {
  private var messagePool: MutableList<String> = ArrayList()

  fun addMessage(message: String) {
    messagePool.add(message)
  }

  /**
   * Joins the pool with ": " before the cause's message; after addMessage("A") and addMessage("B")
   * with cause message "x", the result is "A: B: x".
   */
  override val message: String?
    get() = "${messagePool.joinToString(": ")}: ${cause.message}"
}
