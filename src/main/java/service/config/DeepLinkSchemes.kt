/*
 * Holds a fixed, ordered list of URI scheme and prefix strings.
 */
package service.config

object DeepLinkSchemes {
    val schemes: List<String> = listOf(
        "control-auoneidsetting://",
        "ast-servicestart://",
        "auonemkt://",
        "https://t.auone.jp/a/c?"
    )
}
