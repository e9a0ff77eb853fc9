/*
 * When invoked, returns the owner's summed remaining size for its current contents list, ignoring
 * the given scope.
 */
package app.download

import kotlinx.coroutines.CoroutineScope

@Suppress("UNUSED_PARAMETER")
internal class BeforeFileSizeCoroutine(
    private val owner: DownloadAlbumViewModel,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = owner.sumRemainingSize(owner.contentsList)
}
