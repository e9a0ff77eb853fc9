package app.domain

/**
 * Accepts any status value and returns without side effects.
 */
internal class LibraryImageReplicateLambda {

    suspend fun invoke(status: Int) {
        // Nothing to do for replicate
    }
}
