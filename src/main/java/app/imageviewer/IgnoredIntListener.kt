/*
 * A shared (Int) -> Unit that does nothing with the value passed to it.
 */
package app.imageviewer

internal val IgnoredIntListener: (Int) -> Unit = { _ -> }
