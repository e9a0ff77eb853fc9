/*
 * Callback that resolves the login/musicstore path through ContentUrlProvider with the view
 * model's webUseCase, then sets the result, wrapped in an Event, as mutableMessageEvent's value.
 */
package ui.compose

import app.domain.ContentUrlProvider
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

class LoginNavigationAction(private val model: MusicStoreViewModel) : () -> Unit {
    override fun invoke() {
        model.mutableMessageEvent.value = Event(
            ContentUrlProvider.resolveUrl(
                model.webUseCase,
                "login/musicstore"
            )
        )
    }
}
