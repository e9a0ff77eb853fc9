package app.ui.qrreader

import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.model.Event

object EventLiveDataHolder {
    /**
     * One shared instance per process; it holds no value until the first drag moves a row.
     */
    val eventLiveData = MutableLiveData<Event<Pair<Int, Int>>>()
}
