package status

import org.json.JSONObject

/**
 * Remote player states; each state but loading and disconnected comes with the player's status.
 * Every callback is empty by default.
 */
abstract class PlayerStateCallback {
    open fun onLoading() {}
    open fun onPlaying(status: JSONObject) {}
    open fun onIdle(status: JSONObject) {}
    open fun onDisconnected() {}
    open fun onBuffering(status: JSONObject) {}
    open fun onPaused(status: JSONObject) {}
    open fun onStatusUpdated(status: JSONObject) {}
}
