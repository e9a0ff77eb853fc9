/*
 * Declares a suspending intercept step that receives a RealInterceptorChain and returns a result
 * of any type.
 */
package intercept

import q.g_2

interface Interceptor {
    suspend fun intercept(chain: RealInterceptorChain): Any

    interface a_2 {
        fun a(): g_2?
    }
}
