/*
 * Wraps reflection lookups and calls so that each returns null instead of throwing. Missing
 * classes or methods, access errors and exceptions from the invoked method become null without a
 * report. Other errors go to CrashShieldHandler, and every call returns null while that handler
 * marks this object as crashing.
 */
package billing

import crashshield.CrashShieldHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtils {

    @JvmStatic
    fun findClass(name: String): Class<*>? {
        if (CrashShieldHandler.isObjectCrashing(ReflectionUtils::class.java)) {
            return null
        }

        return try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            null
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(ReflectionUtils::class.java, th)
            null
        }
    }

    @JvmStatic
    fun findMethod(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>?): Method? {
        if (CrashShieldHandler.isObjectCrashing(ReflectionUtils::class.java)) {
            return null
        }

        return try {
            // getMethod finds only public methods, inherited ones included, and parameter types
            // must match exactly.
            clazz.getMethod(name, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(ReflectionUtils::class.java, th)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, receiver: Any?, vararg args: Any?): Any? {
        if (CrashShieldHandler.isObjectCrashing(ReflectionUtils::class.java)) {
            return null
        }

        return try {
            var thisReceiver = receiver
            if (thisReceiver != null) {
                // A receiver of the wrong type fails this cast, and the outer catch reports it; a
                // null receiver skips the cast, which allows static calls.
                thisReceiver = clazz.cast(thisReceiver)
            }

            try {
                method(thisReceiver, *args)
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InvocationTargetException) {
                null
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(ReflectionUtils::class.java, th)
            null
        }
    }
}
