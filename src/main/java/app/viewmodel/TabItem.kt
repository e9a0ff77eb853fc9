/*
 * Defines the five tabs, each with a title LiveData filled once from a string resource through the
 * given Context and an onClick that does nothing. The Tab enum lists the same five in the same
 * order.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.R

sealed interface TabItem {
    val title: MutableLiveData<String>
    fun onClick()

    class FirstTabItem(context: Context) : TabItem {
        // The string is read at construction, so a later locale change is not picked up unless the
        // item is recreated.
        override val title: MutableLiveData<String> = MutableLiveData(context.getString(R.string.title_library))
        override fun onClick() = Unit
    }

    class SecondTabItem(context: Context) : TabItem {
        override val title: MutableLiveData<String> = MutableLiveData(context.getString(R.string.title_play))
        override fun onClick() = Unit
    }
    class ThirdTabItem(context: Context) : TabItem {
        override val title: MutableLiveData<String> = MutableLiveData(context.getString(R.string.title_download))
        override fun onClick() = Unit
    }
    class FourthTabItem(context: Context) : TabItem {
        override val title: MutableLiveData<String> = MutableLiveData(context.getString(R.string.title_terminal))
        override fun onClick() = Unit
    }
    class FifthTabItem(context: Context) : TabItem {
        override val title: MutableLiveData<String> = MutableLiveData(context.getString(R.string.title_about))
        override fun onClick() = Unit
    }

    enum class Tab {
        /**
         * Ordinals run from 0 for LIBRARY to 4 for ABOUT.
         */
        LIBRARY, PLAY, DOWNLOAD, TERMINAL, ABOUT
    }

    companion object
}
