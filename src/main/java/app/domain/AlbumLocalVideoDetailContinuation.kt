/*
 * Forwards to the use case's local video album detail call, passing null twice.
 */
package app.domain

suspend fun invokeLocalVideoAlbumDetail(useCase: AlbumUseCase) =
    useCase.invokeLocalVideoAlbumDetail(null, null)
