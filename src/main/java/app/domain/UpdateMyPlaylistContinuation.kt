/*
 * Resumes MyPlaylistUseCase.updateMyPlaylist. It keeps a contents type, a list of content ids and
 * a timestamp in fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import jp.zenraren.android.player.model.ContentsType
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateMyPlaylistContinuation(
    val owner: MyPlaylistUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var useCase: MyPlaylistUseCase? = null
    var result: Any? = null
    var contentsType: ContentsType? = null
    var contentIds: List<*>? = null
    var timestamp: Long = 0
    var state: Any? = null
    var stateFlag: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resumed value is stored in state, not in result, and the sign bit goes into
        // stateFlag.
        this.state = result.getOrThrow()
        stateFlag = stateFlag or Integer.MIN_VALUE
        // 0L and the nulls fill the ordinary parameters, so the method reads its data through this
        // object.
        return owner.updateMyPlaylist(0L, null, null, null, this)
    }
}
