/*
 * Contract for a readable progress title and a way to reset it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData

interface ProgressTitleState {
    val titleText: LiveData<String>
    fun clear()
}
