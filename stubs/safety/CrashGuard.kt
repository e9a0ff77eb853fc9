// Stand-in for the analytics SDK's crash shield, which no served package runs here: a class that
// once threw is remembered, and its work is skipped from then on.
package safety

object CrashGuard {
    private val crashed = mutableSetOf<Class<*>>()

    @JvmStatic
    @Synchronized
    fun isCrashing(owner: Class<*>): Boolean = owner in crashed

    @JvmStatic
    @Synchronized
    fun handleThrowable(owner: Class<*>, throwable: Throwable) {
        crashed += owner
    }
}
