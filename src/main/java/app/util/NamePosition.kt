/*
 * Enum of three constants, BEGINNING, MIDDLE and AFTER_DOT, with no fields or behaviour.
 */
package app.util

enum class NamePosition {
    BEGINNING,
    MIDDLE,
    AFTER_DOT
}
