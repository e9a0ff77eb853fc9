package jp.zenraren.android.player.ui.fragment

import domain.resolveUrl
import jp.zenraren.android.player.model.Event

class LoginNavigationObserver(
    val fragment: MurketStoreFragment
) : (Boolean) -> Unit {
    override fun invoke(isNavigateLogin: Boolean) {
        // A false value does nothing; login opens only when launchLogin is exactly true, so null
        // counts as false.
        if (!isNavigateLogin) return
        with(fragment) {
            if (murketStoreViewModel.launchLogin == true) {
                murketStoreViewModel.run {
                    val url = resolveUrl(webUseCase, "login/recochoku")
                    openUrlEvent.value = Event(url)
                }
            }
        }
    }
}
