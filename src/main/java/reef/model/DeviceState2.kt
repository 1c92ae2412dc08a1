package reef.model

/** Which location, phone and Wi-Fi permissions the app holds. */
data class DeviceState2(
    val locationAllowed: Boolean,
    val hasWifiStatePermission: Boolean,
    val hasPhoneStatePermission: Boolean,
    val hasPrecisePhoneStatePermission: Boolean,
    val hasPhoneNumbersPermission: Boolean,
)
