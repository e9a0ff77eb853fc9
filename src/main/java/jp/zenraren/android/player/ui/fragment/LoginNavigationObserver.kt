package jp.zenraren.android.player.ui.fragment

import app.domain.ContentUrlProvider.Companion.resolveUrl
import jp.zenraren.android.player.model.Event

class LoginNavigationObserver(
    val fragment: MurketStoreFragment
) : (Boolean) -> Unit {
    override fun invoke(isNavigateLogin: Boolean) {
        // A false value does nothing; login opens only when isDynamicLinks is exactly true, so null
        // counts as false.
        if (!isNavigateLogin) return
        with(fragment) {
            if (murketStoreViewModel.isDynamicLinks == true) {
                murketStoreViewModel.run {
                    val url = resolveUrl(webUseCase, "login/recochoku")
                    errorEvents.value = Event(url)
                }
            }
        }
    }
}
