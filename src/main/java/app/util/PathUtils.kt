package app.util

/** Joins path parts with exactly one '/' between them; a trailing '/' on the last part stays. */
object PathUtils {
    fun combine(base: String, child: String): String = base.trimEnd('/') + "/" + child.trimStart('/')
}
