package app.repository

/**
 * Re-enters [ZenraRenRepositoryImpl.fetchAlbumDetail] when the suspended call resumes.
 */
internal class FetchAlbumDetailContinuation(private val repository: ZenraRenRepositoryImpl) {
    /**
     * This passes fixed zero and null arguments, and the result comes back untyped as Any?.
     */
    suspend fun fetchAlbumDetail(): Any? =
        repository.fetchAlbumDetail(
            0L,
            null,
            0,
            0,
        )
}
