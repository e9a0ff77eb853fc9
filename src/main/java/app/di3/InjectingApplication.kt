package app.di3

import android.app.Application

/**
 * The application's base: the classes that take the application as their context type it with this
 * class.
 */
open class InjectingApplication : Application()
