package app.viewmodel

import androidx.lifecycle.LiveData

/**
 * アルバムリストの状態.
 */
interface AlbumListState {
    /**
     * 更新処理中フラグ.
     */
    val isLoading: LiveData<Boolean>

    /**
     * アルバムがないフラグ.
     */
    val isEmpty: LiveData<Boolean>

    /**
     * リフレッシュ操作.
     */
    fun onRefresh()
}
