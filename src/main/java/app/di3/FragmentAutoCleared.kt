/*
 * Lets a fragment declare a property with `by autoCleared<T>()`, binding the delegate to the
 * receiver fragment.
 */
package app.di3

import androidx.fragment.app.Fragment

internal fun <T> Fragment.autoCleared() = AutoClearedValue<T>(
    fragment = this
)
