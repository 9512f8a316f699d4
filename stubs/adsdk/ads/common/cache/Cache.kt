// Stand-in for the ad SDK (an ad service, not rebuilt here): only what this app calls, with no
// server and no network.
package ads.common.cache

import ads.network.Priority

class CacheReqModel(val urls: List<String>, val directory: String, val priority: Priority)

class CacheResModel(val status: CacheStatus, val error: String?)

enum class CacheStatus { SUCCESS, FAILED }
