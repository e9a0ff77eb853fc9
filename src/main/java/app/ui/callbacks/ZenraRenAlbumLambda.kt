package app.ui.callbacks

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment

/**
 * kind 0: 対象のフラグメントの処理を呼ぶ。それ以外: リストが空でないかを対象の LiveData に設定する。
 */
class ZenraRenAlbumLambda(target: Any, kind: Int) : (
    Any?
) -> Unit {
    private val kind = kind
    private val target = target

    /**
     * target must match kind: a ZenraRenAlbumDetailFragment for 0, otherwise a
     * MediatorLiveData<Boolean> fed a List. Any mismatch throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?) {
        when (this.kind) {
            0 -> (target as ZenraRenAlbumDetailFragment).showStoragePermissionDialog()
            else -> (target as MediatorLiveData<Boolean>).value = (it as List<*>).isNotEmpty()
        }
    }
}
