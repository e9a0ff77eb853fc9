package app.repository

import app.preferences.ListSortField

/**
 * アプリの設定項目を保存復元
 */
interface PreferenceAccess {
    /**
     * 並び替え設定を保存する
     * @param settings ListSortField
     */
    fun setSettings(settings: ListSortField)

    /**
     * 並び替え設定を取得する
     * @return ListSortField
     */
    fun getSettings(): ListSortField
}
