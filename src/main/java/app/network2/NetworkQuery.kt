/*
 * Reports whether a Wi-Fi network with system-validated internet access is up. The property
 * filters all tracked networks' capabilities, and the Wi-Fi check scans that filtered list.
 */
package app.network2

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.annotation.RequiresPermission

class NetworkQuery(private val connectivityManager: ConnectivityManager) {

    /**
     * Has no backing field, so each read queries the connectivity manager again. Networks whose
     * capabilities come back null are dropped, and a network needs both flags below to be kept.
     */
    @get:RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    val validatedInternetCapabilities: List<NetworkCapabilities>
        get() = connectivityManager.allNetworks
            .mapNotNull { connectivityManager.getNetworkCapabilities(it) }
            .filter {
                it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isWifiConnected(): Boolean {
        val connectionEstablished = validatedInternetCapabilities.any {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }
        return connectionEstablished
    }
}
