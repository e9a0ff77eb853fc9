/*
 * Sealed serializable contract that gives a choice dialog its title and items.
 */
package jp.zenraren.android.player.dialog

import java.io.Serializable

sealed interface SingleChoiceArgument : Serializable {
  val title: String
  val buttonList: Array<ChoiceAdapter.ChoiceItem>
}
