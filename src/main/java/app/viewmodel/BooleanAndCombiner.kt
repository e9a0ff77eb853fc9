/*
 * Callback that sets target to flagOne AND flagTwo on every call, ignoring its argument; target
 * must already hold a value, or it is never updated.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class BooleanAndCombiner (
    private val target: MediatorLiveData<Boolean>,
        private val flagOne: MutableLiveData<Boolean>,
        private val flagTwo: MutableLiveData<Boolean>
        ): Function1<kotlin.Any?, kotlin.Unit> {

    override fun invoke(value: kotlin.Any?) {

        // 全ての値が揃ったときだけ更新する
        if (target.value != null && flagOne.value != null && flagTwo.value != null) {
            target.value = flagTwo.value!! && flagOne.value!!
        }
    }
}
