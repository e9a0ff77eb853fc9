/*
 * Recomputes the flag held in fl1 from four flags each time it is invoked, and ignores the
 * argument.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class CombinedFlagObserver(private val fl1: MediatorLiveData<Boolean>, private val fl2: MediatorLiveData<Boolean>, private val fl3: MutableLiveData<Boolean>, private val fl4: MutableLiveData<Boolean>) : Function1<Boolean?, Unit> {

    @Override
    override operator fun invoke(b: Boolean?) {

        val flag1 = fl1.value
        val flag2 = fl2.value
        val flag3 = fl3.value
        val flag4 = fl4.value

        // Nothing is written until all four flags hold a value. Example: flag4 false, flag3 true
        // and flag2 false give false, while flag4 true always gives true.
        if (flag1 != null && flag2 != null && flag3 != null && flag4 != null) {
            fl1.value = flag4 || if (flag3) flag2 else flag1
        }
    }
}
