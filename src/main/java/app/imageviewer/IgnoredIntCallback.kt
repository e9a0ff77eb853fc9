/*
 * Holds a no-op (Int) -> Unit that ignores its argument, for optional integer callbacks.
 */
package app.imageviewer

internal val IgnoredIntCallback: (Int) -> Unit = { _ -> }
