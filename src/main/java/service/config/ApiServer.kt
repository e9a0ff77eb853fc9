/*
 * Enumerates API server environments, each carrying a host domain string.
 */
package service.config

enum class ApiServer(val domain: String) {
    DEVELOP_API_1("player-api-2nd.develop.example"),
    DEVELOP("player-api.develop.example"),
    STAGE("stg-player-api.service.example"),
    PRODUCT("player-api.service.example")
}
