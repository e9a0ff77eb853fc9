/*
 * Declares one accessor that returns a MutableLiveData whose element type is left open.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData

internal interface LiveDataSource {
    fun getLiveData(): MutableLiveData<*>
}
