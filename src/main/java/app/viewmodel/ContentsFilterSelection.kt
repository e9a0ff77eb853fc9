package app.viewmodel

/**
 * A store screen's header filter view model (Murket, Recochoku, ZenraRen): the one that
 * HeaderContentsFilterAdapter shows above the store's rights list.
 */
interface ContentsFilterSelection {
    /** Saves the chips' current selection as the store's filters. */
    fun applySelectedFilters()
}
