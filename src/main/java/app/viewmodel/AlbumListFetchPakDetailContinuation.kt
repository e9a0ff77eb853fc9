/*
 * Suspending step that returns owner.fetchPakAlbumDetail called with 0L and null.
 */
package app.viewmodel

class AlbumListFetchPakDetailContinuation(private val owner: AlbumListViewModel) {


    suspend fun invokeSuspend(): Any? {
        return owner.fetchPakAlbumDetail(0L, null)
    }
}
