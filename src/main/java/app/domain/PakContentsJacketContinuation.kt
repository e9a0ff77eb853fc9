/*
 * Resumes LoadAlbumArtUseCase.invokePakContentsJacket. It keeps a context, an iterator and a
 * DownloadedPakEntity in fields beside the resumed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import android.content.Context
import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PakContentsJacketContinuation(
    val owner: LoadAlbumArtUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var useCase: LoadAlbumArtUseCase? = null
    var context: Context? = null
    var contentsIterator: Iterator<*>? = null
    var contentsJacket: DownloadedPakEntity? = null
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        state = state or Integer.MIN_VALUE
        // The null argument leaves this object as the method's only source of data on this path.
        return owner.invokePakContentsJacket(null, this)
    }
}
