package app.ui.qrreader

import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.model.Event

object EventLiveDataHolder {
    /**
     * One shared instance per process; value may be null, so observers must handle null.
     */
    val eventLiveData = MutableLiveData<Event<Pair<Int, Int>>?>()
}
