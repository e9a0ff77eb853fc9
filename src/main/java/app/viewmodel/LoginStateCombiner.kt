/*
 * Recomputes a combined login mode from the online and logged-in flags and writes it back into the
 * same MediatorLiveData it reads; the argument is ignored, so any added source can trigger it.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class LoginStateCombiner(
    private val loginState: MediatorLiveData<LoginMode>,
    private val isOnline: MutableLiveData<Boolean>,
    private val isLoggedIn: MutableLiveData<Boolean>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val loginModeValue = loginState.value
        val isOnlineValue = isOnline.value
        val isLoggedInValue = isLoggedIn.value
        // Nothing is written until all three hold a value, so the mediator needs an initial mode
        // first; e.g. isOnline=false, isLoggedIn=true yields ONLINE_LOGOUT.
        if (loginModeValue != null && isOnlineValue != null && isLoggedInValue != null) {
            loginState.value = if (isOnlineValue) {
                if (isLoggedInValue) LoginMode.ONLINE_LOGIN else LoginMode.OFFLINE_LOGIN
            } else {
                if (isLoggedInValue) LoginMode.ONLINE_LOGOUT else LoginMode.OFFLINE_LOGOUT
            }
        }
    }
}
