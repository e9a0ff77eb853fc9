/*
 * Holds an InjectingApplication as a public read-only property; the companion object is empty.
 */
package app.ui.nav

import app.di3.InjectingApplication

class ContextHolder(val context: InjectingApplication) {
    companion object
}
