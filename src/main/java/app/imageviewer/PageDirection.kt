/*
 * Enum of three page moves: STAY, NEXT and BACK.
 */
package app.imageviewer

enum class PageDirection {
    STAY,
    NEXT,
    BACK
}
