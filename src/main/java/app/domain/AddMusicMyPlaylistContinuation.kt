/*
 * Keeps the state of a suspended addMusicMyPlaylist call on MyPlaylistUseCase and, when resumed,
 * hands control back to that method with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AddMusicMyPlaylistContinuation(
    private val useCase: MyPlaylistUseCase,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var playlist: MyPlaylistUseCase? = null
    var musicList: List<Any?>? = null
    var albumId: Long = 0L
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label while keeping its lower bits intact.
        label = label or Int.MIN_VALUE
        return useCase.addMusicMyPlaylist(0L, null, this)
    }
}
