/*
 * Turns a grid index into the provider's value for that photo; with ItemKeyProvider, that value is
 * always null.
 */
package library.pakalbumdetail.ui

import jp.zenraren.android.player.model.LocalPakImageImpl

class PhotoItemKey(private val keyProvider: ItemKeyProvider, private val photos: ArrayList<LocalPakImageImpl>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = keyProvider.invoke(photos[index])
}
