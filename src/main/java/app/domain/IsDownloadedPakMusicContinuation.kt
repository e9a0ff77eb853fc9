/*
 * Asks the use case whether local Pak music exists, passing 0L three times.
 */
package app.domain

suspend fun invokeIsDownloadedPakMusic(useCase: PakUseCase): Boolean =
    useCase.hasLocalPakMusic(0L, 0L, 0L)
