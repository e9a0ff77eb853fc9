/*
 * Builds the item settings view model for one tab, whatever modelClass is requested. Each Tab
 * value maps to its own TabItem, and that TabItem goes to the assisted factory.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryByItemType(
    private val context: Context,
    private val assistedFactory: ItemSettingsSectionViewModel.ItemSettingsSectionViewModelFactory,
    private val itemType: TabItem.Tab
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The application context outlives any screen, so the TabItem built from it holds no
        // Activity.
        val applicationContext = context.applicationContext
        val tabItem = when (itemType) {
            TabItem.Tab.LIBRARY -> TabItem.FirstTabItem(applicationContext)
            TabItem.Tab.PLAY -> TabItem.SecondTabItem(applicationContext)
            TabItem.Tab.DOWNLOAD -> TabItem.ThirdTabItem(applicationContext)
            TabItem.Tab.TERMINAL -> TabItem.FourthTabItem(applicationContext)
            TabItem.Tab.ABOUT -> TabItem.FifthTabItem(applicationContext)
        }
        return assistedFactory.create(tabItem) as T
    }
}
