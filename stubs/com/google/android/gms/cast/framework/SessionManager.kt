// Stand-in for the Google Cast framework's SessionManager: with no cast device there is never a
// current session, so ending it changes nothing.
package com.google.android.gms.cast.framework

class SessionManager {
    /** Ends the current cast session (stopping the receiver when [stopCasting]); there is none here. */
    fun endCurrentSession(stopCasting: Boolean) = Unit
}
