package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.MurketStoreFragment

/**
 * `MurketStoreFragment.showPermissionDialog` を呼ぶだけのコールバック。
 */
class MurketStoreRefreshLambda(private val fragment: MurketStoreFragment) : kotlin.jvm.functions.Function1<kotlin.Unit, kotlin.Unit> {
  /**
   * The Unit argument is ignored; every call just shows the permission dialog.
   */
  override fun invoke(value: kotlin.Unit) {
    MurketStoreFragment.showPermissionDialog(fragment)
  }
}
