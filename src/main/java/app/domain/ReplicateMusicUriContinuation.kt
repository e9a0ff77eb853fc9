/*
 * Continuation for LibraryUseCase.replicateMusic, with slots for a MediaStoreMusic track, a
 * LocalMusicEntity and an app Result. On resume, invokeSuspend puts the outcome in resultValue,
 * sets the highest bit of suspendState and calls replicateMusic again with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.domain

import app.database.migrations.MediaStoreMusic
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.model.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** [LibraryUseCase.replicateMusic] の継続。 */
internal class ReplicateMusicUriContinuation(
  val outer: LibraryUseCase,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  @Suppress("unused")
  var result: Any? = null

  @Suppress("unused")
  var musicTrack: MediaStoreMusic? = null

  @Suppress("unused")
  var album: LocalMusicEntity? = null

  @Suppress("unused")
  var replicateResult: Result<*>? = null

  @Suppress("unused")
  var resultValue: Any? = null

  @Suppress("unused")
  var suspendState: Int = 0

  /**
   * The parameter is spelled kotlin.Result because this file imports the app's own Result.
   */
  override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
    resultValue = result
    suspendState = suspendState or Int.MIN_VALUE
    return (outer::replicateMusic as (Any?, Continuation<Any?>) -> Any?)(null, this)
  }
}
