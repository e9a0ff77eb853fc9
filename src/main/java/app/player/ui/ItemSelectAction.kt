/*
 * Invoking it passes itemIndex to the view model's onPositiveClick.
 */
package app.player.ui

class ItemSelectAction (val indexCallBack: ErrorDialogScreenViewModel, val itemIndex: Int) :
	()->Unit{
	override fun invoke() {
		indexCallBack.onPositiveClick(this.itemIndex)
	}

}
