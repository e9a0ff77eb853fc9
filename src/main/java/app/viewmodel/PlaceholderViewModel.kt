/*
 * Empty view model that holds no state and has only a bare companion object.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class PlaceholderViewModel : ViewModel() {

    companion object
}
