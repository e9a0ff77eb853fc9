/*
 * Tracks the device's connection type as an integer code and tells weakly held listeners when it
 * changes. The constructor registers a connectivity-change receiver, and each broadcast maps the
 * active network to a code. On API 31+ an LTE result is handed to a DisplayInfoCallback, which may
 * report 10 instead. Both paths end in updateNetworkType, which stores the code under lock and
 * notifies listeners outside it. getInstance keeps one shared monitor, and getNetworkType reads
 * the stored code.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

@Deprecated
public final class NetworkStateMonitor {

    @Nullable
    public static NetworkStateMonitor instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Listeners are held weakly so each can be garbage-collected; cleared references are dropped
     * the next time updateNetworkType walks the list.
     */
    public final CopyOnWriteArrayList<WeakReference<NetworkTypeListener>> listeners = new CopyOnWriteArrayList<>();
    public final Object lock = new Object();
    /**
     * Current type code, 0 until a broadcast is handled; read and written only while holding lock.
     */
    @GuardedBy("networkTypeLock")
    public int networkType = 0;

    public interface NetworkTypeListener {
        void onNetworkTypeChanged(int networkType);
    }

    public final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            // Maps the active connection to the monitor's network type codes.
            int networkType = 0;
            // Every break keeps networkType at its value so far: 0 for a missing service or a
            // SecurityException, and 1 when there is no connected network.
            lookup:
            {
                if (connectivityManager == null) {
                    break lookup;
                }
                NetworkInfo activeNetworkInfo;
                try {
                    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                } catch (SecurityException e) {
                    break lookup;
                }
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    networkType = 1;
                    break lookup;
                }
                int type = activeNetworkInfo.getType();
                // Types 0, 4 and 5 are ConnectivityManager mobile types, so the subtype decides
                // the code: 1 and 2 give 3, the listed 3 to 17 give 4, 13 (LTE) gives 5, 18
                // (IWLAN) gives 2, and unlisted subtypes such as 16 give 6.
                if (type == 0 || type == 4 || type == 5) {
                    switch (activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                            networkType = 3;
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            networkType = 4;
                            break;
                        case 13:
                            networkType = 5;
                            break;
                        case 18:
                            networkType = 2;
                            break;
                        case 20:
                            // NR subtype 20 maps to 9 only on API 29+; below that networkType
                            // stays 0.
                            if (Build.VERSION.SDK_INT >= 29) {
                                networkType = 9;
                            }
                            break;
                        default:
                            networkType = 6;
                            break;
                    }
                } else if (type == 1) {
                    // For non-mobile types, Wi-Fi (1) gives 2, WiMAX (6) gives 5, Ethernet (9)
                    // gives 7 and any other type gives 8.
                    networkType = 2;
                } else if (type == 6) {
                    networkType = 5;
                } else if (type == 9) {
                    networkType = 7;
                } else {
                    networkType = 8;
                }
            }
            int sdkInt = Build.VERSION.SDK_INT;
            NetworkStateMonitor networkStateMonitor = NetworkStateMonitor.this;
            // On API 31+ an LTE result is not stored here: a DisplayInfoCallback is registered so
            // that onDisplayInfoChanged can report 10 or 5. A RuntimeException from the telephony
            // calls, such as a SecurityException, stores 5 instead.
            if (sdkInt >= 31 && networkType == 5) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    DisplayInfoCallback displayInfoCallback = new DisplayInfoCallback(networkStateMonitor);
                    telephonyManager.registerTelephonyCallback(context.getMainExecutor(), displayInfoCallback);
                    telephonyManager.unregisterTelephonyCallback(displayInfoCallback);
                } catch (RuntimeException e) {
                    NetworkStateMonitor.updateNetworkType(networkStateMonitor, 5);
                }
            } else {
                NetworkStateMonitor.updateNetworkType(networkStateMonitor, networkType);
            }
        }
    }

    /**
     * Nothing is stored until the first CONNECTIVITY_CHANGE broadcast reaches the receiver; until
     * then getNetworkType returns 0.
     */
    public NetworkStateMonitor(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new NetworkChangeReceiver(), intentFilter);
    }

    /**
     * Compares and stores under lock and returns early when the code is unchanged, so listeners
     * hear only real changes. For example, 5 then 5 notifies once, and 5 then 10 notifies each
     * live listener with 10. Notifying after the lock is released keeps listener code from running
     * while the lock is held. The CopyOnWriteArrayList iterator walks a snapshot, so removing
     * cleared references mid-loop is allowed.
     */
    public static void updateNetworkType(NetworkStateMonitor networkStateMonitor, int networkType) {
        synchronized (networkStateMonitor.lock) {
            if (networkStateMonitor.networkType == networkType) {
                return;
            }
            networkStateMonitor.networkType = networkType;
        }
        Iterator<WeakReference<NetworkTypeListener>> it = networkStateMonitor.listeners.iterator();
        while (it.hasNext()) {
            WeakReference<NetworkTypeListener> reference = it.next();
            NetworkTypeListener networkTypeListener = reference.get();
            if (networkTypeListener != null) {
                networkTypeListener.onNetworkTypeChanged(networkType);
            } else {
                networkStateMonitor.listeners.remove(reference);
            }
        }
    }

    /**
     * The static synchronized modifier already locks NetworkStateMonitor.class, so the inner block
     * re-enters the same monitor. Only the first caller's context registers the receiver.
     */
    public static synchronized NetworkStateMonitor getInstance(Context context) {
        NetworkStateMonitor networkStateMonitor;
        synchronized (NetworkStateMonitor.class) {
            if (instance == null) {
                instance = new NetworkStateMonitor(context);
            }
            networkStateMonitor = instance;
        }
        return networkStateMonitor;
    }

    /**
     * Returns 0 before any broadcast has been handled.
     */
    public final int getNetworkType() {
        int type;
        synchronized (this.lock) {
            type = this.networkType;
        }
        return type;
    }
}
