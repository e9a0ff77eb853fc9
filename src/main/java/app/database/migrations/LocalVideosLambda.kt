/*
 * Holds a suspend function taking an Int whose body does nothing.
 */
package app.database.migrations

internal val LocalVideosLambda: suspend (Int) -> Unit = { }
