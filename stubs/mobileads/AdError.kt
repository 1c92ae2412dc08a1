package mobileads

/**
 * Stand-in for the ad SDK's load error (an outside SDK that no registry serves).
 */
class AdError(val code: Int, val message: String) {
    companion object {
        val NO_AD = AdError(1, "no ad")
    }
}
