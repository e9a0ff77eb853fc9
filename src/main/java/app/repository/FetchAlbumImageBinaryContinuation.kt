/*
 * Stores the resumed result, sets label's sign bit, then returns the repository's
 * fetchAlbumImageBinary result for 0L.
 */
package app.repository

class FetchAlbumImageBinaryContinuation(private val repository: ZenraRenDownloadRepositoryImpl) {
    private var result: Any? = null
    private var label = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        label = label or Int.MIN_VALUE
        this.result = result
        return repository.fetchAlbumImageBinary(0L)
    }
}
