/*
 * Forwards to the use case's lightweight video my-playlist call, passing null.
 */
package app.domain

suspend fun invokeVideoMyPlaylistListLightweight(useCase: SearchUseCase) =
    useCase.invokeVideoMyPlaylistListLightweight(null)
