/*
 * Tells development and production builds apart; fromContext maps the app's package name to one of
 * the two values and throws IllegalArgumentException for any other package name.
 */
package jp.zenraren.android.player.model

import android.content.Context

enum class AppEnvironment {
    DEVELOP,
    PRODUCT,
    ;

    fun isDevelop() = this == DEVELOP

    fun isProduct() = this == PRODUCT

    companion object {
        fun fromContext(context: Context): AppEnvironment {
            return when (context.packageName) {
                "jp.zenraren.android.player_dev" -> DEVELOP
                "jp.zenraren.android.player" -> PRODUCT
                else -> throw IllegalArgumentException("Unknown environment: ${context.packageName}")
            }
        }
    }
}
