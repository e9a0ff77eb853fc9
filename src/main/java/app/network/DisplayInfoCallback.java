/*
 * Turns telephony display-info changes into NetworkStateMonitor type codes: each change reports 10
 * for an NR override and 5 for any other override.
 */
package app.network;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkStateMonitor monitor;

    public DisplayInfoCallback(NetworkStateMonitor networkStateMonitor) {
        this.monitor = networkStateMonitor;
    }

    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        boolean isFiveG;
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        // Override types 3 to 5 are the NR (5G) display types.
        if (overrideNetworkType == 3 || overrideNetworkType == 4 || overrideNetworkType == 5) {
            isFiveG = true;
        } else {
            isFiveG = false;
        }
        // updateNetworkType notifies listeners only when the code differs from the stored one, so
        // repeated 5G reports cause no extra callbacks.
        NetworkStateMonitor.updateNetworkType(this.monitor, isFiveG ? 10 : 5);
    }
}
