/*
 * No-argument callback that passes its stored index to onPositiveClick.
 */
package app.player.ui

class IndexCallback(val indexCallBack: ErrorDialogScreenViewModel, val index: Int) :
	()->Unit{
	override fun invoke() {
		indexCallBack.onPositiveClick(this.index)
	}
	
}
