/*
 * Enumerates three web environments, each with its host domain string.
 */
package service.config

enum class WebHost(val domain: String) {
    DEVELOP("dev-playerweb.develop.example"),
    STAGE("stg2.webplayer.example"),
    PRODUCT("webplayer.example")
}
