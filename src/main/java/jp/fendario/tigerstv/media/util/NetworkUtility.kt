/*
 * Decides whether the device has a Wi‑Fi or similar connection, using the connectivity API that
 * fits the running Android version.
 */
package jp.fendario.tigerstv.media.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkUtility {
    fun isWIFIConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        var ret = false

        // Before Android P the deprecated NetworkInfo is used, and only a connected active network
        // of Wi‑Fi type counts; Ethernet does not.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val activeNetwork = connectivityManager?.activeNetworkInfo
            ret = activeNetwork != null && activeNetwork.isConnected && activeNetwork.type == ConnectivityManager.TYPE_WIFI
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                // On P through R every known network is scanned, not only the active one, so any
                // network with Wi‑Fi or Ethernet transport makes the result true; networks with no
                // capabilities are skipped.
                for (network in connectivityManager!!.allNetworks) {
                    val nwInfo = connectivityManager.getNetworkCapabilities(network) ?: continue
                    if (nwInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nwInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        ret = true
                    }
                }
            } else {
                // From S on only the active network is checked, and a missing active network gives
                // null capabilities and so false.
                val activeNetwork = connectivityManager!!.getNetworkCapabilities(connectivityManager.activeNetwork)
                ret = activeNetwork != null && (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            }
        }

        return ret
    }
}
