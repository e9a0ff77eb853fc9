/*
 * Builds a text signature for a reflected method from its name, bracketed parameter types and
 * return type. It also checks whether a Uri uses the content scheme with the media authority,
 * returning false for null.
 */
package app.domain

import android.net.Uri
import java.lang.reflect.Method

object ReflectionAndUriUtil {
    fun toSignature(method: Method): String {
        return method.name + method.parameterTypes.joinToString(prefix = "(", postfix = ")") { type ->
            i5.b_2.b(type)
        } + i5.b_2.b(method.returnType)
    }

    fun isMediaStoreUri(uri: Uri?): Boolean {
        return (uri != null) && ("content" == uri.scheme) && ("media" == uri.authority)
    }
}
