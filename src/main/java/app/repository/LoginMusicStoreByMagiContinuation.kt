/*
 * Stores the resumed result, sets label's sign bit, then returns the repository's
 * loginMusicStoreByMagi result, always passing null.
 */
package app.repository

class LoginMusicStoreByMagiContinuation(private val repository: LoginSessionRepositoryImpl) {
    private var result: Any? = null
    private var label = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        label = label or Int.MIN_VALUE
        this.result = result
        return repository.loginMusicStoreByMagi(null)
    }
}
