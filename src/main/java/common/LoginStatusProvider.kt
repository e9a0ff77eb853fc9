package common

import androidx.lifecycle.LiveData

/**
 * A store detail screen's state as its refresh layout reads it.
 */
interface LoginStatusProvider {
    /** 画面が更新中かを表すフラグ */
    val loading: LiveData<Boolean>

    /** 画面が表示状態にあるかを表すフラグ */
    val visible: LiveData<Boolean>

    /** 更新操作 */
    fun onRefresh()
}
