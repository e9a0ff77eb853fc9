/*
 * Four states that pair offline or online with logged in or logged out.
 */
package app.viewmodel

enum class LoginMode {
    OFFLINE_LOGOUT,
    OFFLINE_LOGIN,
    ONLINE_LOGOUT,
    ONLINE_LOGIN
}
