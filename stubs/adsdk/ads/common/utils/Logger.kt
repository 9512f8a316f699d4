// Stand-in for the ad SDK (an ad service, not rebuilt here): only what this app calls, with no
// server and no network.
package ads.common.utils

import android.util.Log

object Logger {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
