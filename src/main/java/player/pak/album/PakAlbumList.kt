/*
 * Wraps one RightsPakProduct and shares a Json instance that decodes polymorphic PakProduct values
 * into their local or rights subtypes.
 */
package player.pak.album

import jp.zenraren.android.player.model.LocalPakProduct
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.model.RightsPakProduct
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

data class PakAlbumList(
    val pakProduct: RightsPakProduct
) {
    companion object {
        // Json that resolves PakProduct subtypes by the "pakProduct" discriminator
        @JvmField
        val json = Json {
            // This key replaces the default "type" field, so encoded objects carry their subtype
            // name under it.
            classDiscriminator = "pakProduct"

            serializersModule =
                SerializersModule {
                    // Only these two subclasses are registered, so any other discriminator value
                    // makes decoding a PakProduct fail.
                    polymorphic(PakProduct::class) {
                        subclass(LocalPakProduct::class, LocalPakProduct.serializer())
                        subclass(RightsPakProduct::class, RightsPakProduct.serializer())
                    }
                }
        }
    }
}
