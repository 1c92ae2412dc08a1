package launch

/**
 * How a mini app is opened from a list: [ref] names the place it was opened from.
 */
data class AppLaunchParams(val ref: String)
