// Stand-in for Firebase Performance Monitoring's URL connection wrapper (com.google.firebase:
// firebase-perf is not served). Performance monitoring is an analytics service: the connection is
// handed back as it is, unmeasured.
package com.google.firebase.perf.network

import java.net.URLConnection

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: URLConnection): Any = connection
}
