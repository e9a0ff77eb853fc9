/*
 * Exposes MemberDeserializer.loadFunction as an unbound function value, so callers supply both the
 * deserializer and the ProtoBuf.Function to load.
 */
package player.metadata.reflect

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

class LoadFunctionReference {
    companion object {
        val instance : (MemberDeserializer, ProtoBuf.Function) -> SimpleFunctionDescriptor = MemberDeserializer::loadFunction
    }
}
