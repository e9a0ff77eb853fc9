package app.repository

/**
 * Re-enters [LoginRepositoryImpl.getLoginByServiceId] when the suspended call resumes.
 */
internal class LoginByServiceIdContinuation(private val repository: LoginRepositoryImpl) {
    /**
     * This always passes 0L, and the result comes back untyped as Any?.
     */
    suspend fun doLogin(): Any? = repository.getLoginByServiceId(0L)
}
