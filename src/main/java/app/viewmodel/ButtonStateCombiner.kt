/*
 * Recomputes the first flag from all five flags each time it is invoked, so it can serve as an
 * observer callback on any of them; the argument is ignored.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class ButtonStateCombiner(
        private val firstFlag: MediatorLiveData<Boolean?>, private val secondFlag: MediatorLiveData<Boolean?>,
        private val thirdFlag: MutableLiveData<Boolean?>, private val fourthFlag: MutableLiveData<Boolean?>,
        private val fifthFlag: MutableLiveData<Boolean?>)
    : (Any?) -> Unit {

    override fun invoke(ignored: Any?) {
        val firstValue = firstFlag.value
        val secondValue = secondFlag.value
        val thirdValue = thirdFlag.value
        val fourthValue = fourthFlag.value
        val fifthValue = fifthFlag.value

        // If any flag is still unset, the method returns and the first flag keeps its value.
        if (
                firstValue == null || secondValue == null ||
                thirdValue == null || fourthValue == null || fifthValue == null) {
            return
        }

        // A true fifth flag forces true; otherwise, if the third and fourth are both true, the
        // second flag's value is copied (third=true, fourth=true, second=false gives false); in
        // any other case the first flag is set to its own value again.
        firstFlag.value = if (fifthValue) {
            true
        } else if (thirdValue && fourthValue) {
            secondValue
        } else {
            firstValue
        }
    }

}
