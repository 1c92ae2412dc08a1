package ads

/**
 * Stand-in for the ad SDK's settings (an outside SDK that no registry serves).
 * Settings of the ad SDK: whether it may track the environment (device and network facts) and
 * whether it may track the location.
 */
class AdSdkConfig(
    val trackEnvironment: Boolean,
    val trackLocation: Boolean,
)
