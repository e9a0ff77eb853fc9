package app.ui.callbacks

import androidx.lifecycle.MediatorLiveData

/**
 * Keeps a count in step with a list: each new list sets [target] to its size.
 */
class MediatorValueCallback(private val target: MediatorLiveData<Int>) : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        target.value = list.size
    }
}
