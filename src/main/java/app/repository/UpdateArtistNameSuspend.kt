/*
 * Derives a sort key from name and optionalSortName, then passes id, name, optionalSortName and
 * that key to the repository's artistDao.updateArtist in one call.
 */
package app.repository

import app.sortkey.JapaneseSortKeys

private class UpdateArtistNameSuspend(
    private val repository: ArtistRepositoryImpl,
    private val id: Long,
    private val name: String,
    private val optionalSortName: String
) {
    suspend operator fun invoke() {
        val sortKey = JapaneseSortKeys.titleSortKey(name, optionalSortName)
        repository.artistDao.updateArtist(
            id,
            name,
            optionalSortName,
            sortKey
        )
    }
}
