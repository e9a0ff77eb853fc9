package app.repository

/**
 * Loads the login entity for the given id from the local data source.
 */
internal class LoginEntityLoader(
    private val repository: LoginRepositoryImpl,
    private val loginId: Long,
) {
    suspend fun loadEntity(): LoginEntity? {
        // A null result is passed straight through to the caller.
        return repository.localDataSource.getLoginEntity(loginId)
    }
}
