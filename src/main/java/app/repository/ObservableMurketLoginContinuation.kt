/*
 * Callable wrapper that forwards to the repository's observableMurketLogin and returns its result.
 */
package app.repository

class ObservableMurketLoginContinuation(private val repository: LoginRepositoryImpl) {
    suspend operator fun invoke() = repository.observableMurketLogin()
}
