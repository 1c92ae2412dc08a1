package stat.sak

/**
 * Values that SessionEvent copies into each session item; userIdProvider is invoked once per
 * event.
 */
data class SuperappStatConfig(
	val sakVersion: String,
	val packageName: String,
	val appId: Int,
	val deviceId: String,
	val userIdProvider: () -> Long
)
