/*
 * Pak reading passes through idle, loading, a successful NFC read with auth info, a read error
 * with its NFC error type, or a selected product.
 */
package pakList

import app.nfc.NfcHelperImpl
import jp.zenraren.android.player.model.PakAuthInfo
import jp.zenraren.android.player.model.RightsPakProduct

interface PakReadState {
    object IdleState : PakReadState
    object LoadingState : PakReadState
    data class ReadSuccess(val pakAuthInfo: PakAuthInfo) : PakReadState
    data class ReadError(val errorType: NfcHelperImpl.NfcErrorType) : PakReadState
    /**
     * Not a data class, so two instances are equal only when they are the same object.
     */
    class ProductSelected(val pakProduct: RightsPakProduct) : PakReadState
}
