/*
 * Extension helpers that build K6 objects from K6 types, input streams and sockets, plus two error
 * helpers.
 */
package app.domain

import java.io.InputStream
import java.net.Socket
import kotlinx.serialization.SerializationException

internal fun K6.H_2.bufferedSource() = K6.B_2(this)

internal fun K6.J_2.bufferedSink() = K6.D_2(this)

fun InputStream.streamSource(): K6.s_2 {
    return K6.s_2(this, K6.K_2())
}

/**
 * One K6.I_2 built from the socket is passed both to the inner K6.y_2 and to the returned K6.d_2.
 */
internal fun Socket.sink(): K6.d_2 {
    val timeout = K6.I_2(this)
    val sink = K6.y_2(getOutputStream(), timeout)
    return K6.d_2(timeout, sink)
}

internal fun Socket.source(): K6.e_2 {
    val timeout = K6.I_2(this)
    val source = K6.s_2(getInputStream(), timeout)
    return K6.e_2(timeout, source)
}

/**
 * Returns false when cause or message is null; true only with a cause and a message containing
 * that text.
 */
internal fun AssertionError.isGetsocknameFailure(): Boolean =
    cause?.let { message?.contains("getsockname failed") } ?: false

/**
 * Always throws; a null subClass yields the missing-discriminator message, otherwise the message
 * names the class.
 */
internal fun throwSubtypeNotRegistered(baseClass: W4.d_2<*>, subClass: String?) {
    val scope = "in the scope of '" + baseClass.F() + "'"
    throw SerializationException(
        if (subClass == null) {
            "Class discriminator was missing and no default polymorphic serializers were registered $scope"
        } else {
            "Class '$subClass' is not registered for polymorphic serialization $scope.\n" +
                "To be registered automatically, class '$subClass' has to be \'@Serializable\', " +
                "and the base class '${baseClass.F()}' has to be sealed and '@Serializable\'.\n" +
                "Alternatively, register the serializer for '$subClass' " +
                "explicitly in a corresponding SerializersModule."
        }
    )
}
