/*
 * Resumes LoadAlbumArtUseCase.invokeOldZenraRenThumbnail. It keeps an iterator and an AlbumInfo in
 * fields. invokeSuspend stores the resumed value, flags state and calls the method again with
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import jp.zenraren.android.player.data.db.entity.AlbumInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class OldZenraRenThumbnailContinuation(
    val owner: LoadAlbumArtUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var useCase: LoadAlbumArtUseCase? = null
    var thumbnailIterator: Iterator<*>? = null
    var contentsJacket: AlbumInfo? = null
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        state = state or Integer.MIN_VALUE
        // A failed resumption throws from getOrThrow before this call is made.
        return owner.invokeOldZenraRenThumbnail(this)
    }
}
