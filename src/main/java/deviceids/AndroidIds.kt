package deviceids

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device's Android id, read once from the system settings when the catalog component is built.
 */
class AndroidIds(val androidId: String?) {
    companion object {
        @SuppressLint("HardwareIds")
        fun create(context: Context): AndroidIds =
            AndroidIds(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
    }
}
