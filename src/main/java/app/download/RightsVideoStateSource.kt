package app.download

import androidx.lifecycle.MutableLiveData

/**
 * Contract for exposing a rights video's downloadable flag and subtitle as mutable LiveData.
 */
interface RightsVideoStateSource {
    val downloadable2: MutableLiveData<Boolean>
    val subtitle: MutableLiveData<String>
}
