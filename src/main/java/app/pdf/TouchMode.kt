/*
 * Three touch states, NONE, DRAG and ZOOM, with no behavior of their own.
 */
package app.pdf

enum class TouchMode {
    NONE, DRAG, ZOOM
}
