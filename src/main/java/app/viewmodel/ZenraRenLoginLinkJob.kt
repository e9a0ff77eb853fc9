package app.viewmodel

import app.domain.ContentUrlProvider
import jp.zenraren.android.player.model.Event

/**
 * Opened with a ZenraRen code while logged out: hands the login page's URL to [AlbumListViewModel.messageEvent],
 * which the screen opens in the web view (as the login button does, DispatchLambda2 kind 2).
 */
fun AlbumListViewModel.getAnkerAuth() {
    messageEvent.value = Event(ContentUrlProvider.resolveUrl(webUseCase, "login/recochoku"))
}
