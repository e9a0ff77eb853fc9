/*
 * Asks the login repository for the login status with the service id fixed at 0L.
 */
package app.repository

internal class LoginStatusContinuation(
    private val repository: LoginRepositoryImpl,
) {
    suspend operator fun invoke() = repository.getIsLoginByServiceId(0L)
}
