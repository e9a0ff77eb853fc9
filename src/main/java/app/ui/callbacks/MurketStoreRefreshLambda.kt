/*
 * Lets a one-argument Unit callback open the store fragment's permission dialog.
 */
package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.MurketStoreFragment

/**
 * `MurketStoreFragment.showPermissionDialog` を呼ぶだけのコールバック。
 */
class MurketStoreRefreshLambda(private val fragment: MurketStoreFragment) : (Unit) -> Unit {
  /**
   * The Unit argument is ignored.
   */
  override fun invoke(value: kotlin.Unit) {
    MurketStoreFragment.showPermissionDialog(fragment)
  }
}
