package app.repository

interface VersionCheckRepository {
    /**
     * The check result is typed Any? and may be null.
     */
    suspend fun checkVersion(): Any?
}
