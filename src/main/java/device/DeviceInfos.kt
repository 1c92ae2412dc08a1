package device

import android.os.Build
import ru.galvivex.core.auth.DeviceInfo

/** This device as the caches describe it: its build fingerprint, maker and model, and OS version. */
fun createDeviceInfo(): DeviceInfo =
    DeviceInfo(Build.FINGERPRINT ?: "", "${Build.MANUFACTURER} ${Build.MODEL}", "Android ${Build.VERSION.RELEASE}")
