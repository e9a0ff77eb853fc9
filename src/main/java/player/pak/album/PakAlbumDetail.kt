/*
 * Holds one PAK album's ids, management and product types and its product. It also holds the Json
 * setup that decodes that polymorphic product.
 */
package player.pak.album

import jp.zenraren.android.player.model.LocalPakProduct
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.model.RightsPakProduct
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

data class PakAlbumDetail(
    val pakId: Int,
    val albumId: Int,
    val manageType : Long,
    val productType : String,
    val pakProduct: PakProduct
){
    companion object {
        // Json that resolves PakProduct subtypes by the "pakProduct" discriminator
        @JvmField
        val json = Json {
            // The subtype tag is read from the "pakProduct" key instead of the default "type".
            classDiscriminator = "pakProduct"

            serializersModule =
                SerializersModule {
                    // Only these two subclasses decode; an unknown tag makes decoding fail.
                    polymorphic(PakProduct::class) {
                        subclass(LocalPakProduct::class, LocalPakProduct.serializer())
                        subclass(RightsPakProduct::class, RightsPakProduct.serializer())
                    }
                }
        }
    }
}
