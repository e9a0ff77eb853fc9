/*
 * Supplies three UI-side objects: a UrlEventBus with no dependencies, a SortViewModel built from a
 * Context and a PreferenceAccess, and a DialogEventChannels bound to a Context. Each call returns
 * a new object.
 */
package app.di

import android.content.Context
import app.domain.SortViewModel
import app.repository.PreferenceAccess
import app.repository.UrlEventBus
import jp.zenraren.android.player.dialog.DialogEventChannels

/**
 * ソート処理・ダイアログマネージャーの生成を担う DI モジュール。
 */
object UiModule {

    /** 新しい [UrlEventBus] を生成して返す。 */
    fun createSortOptions(): UrlEventBus {
        return UrlEventBus()
    }

    /**
     * [Context] とリポジトリを組み合わせて [SortViewModel] を生成して返す。
     */
    fun createListSortPresenter(
        context: Context,
        listSortRepository: PreferenceAccess
    ): SortViewModel {
        return SortViewModel(context, listSortRepository)
    }

    /** [Context] にバインドされた [DialogEventChannels] インスタンスを生成して返す。 */
    fun createDialogManager(context: Context): DialogEventChannels {
        // The channels receive the Context given here as it is, not its application context.
        return DialogEventChannels(context)
    }

}
