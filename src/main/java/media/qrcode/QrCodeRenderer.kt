/*
 * Wraps a native QR generator behind an availability check. The library is loaded lazily the first
 * time isAvailable is read. renderSvg returns null instead of throwing when the library is
 * missing.
 */
package media.qrcode

import com.vk.core.native_loader.NativeLib
import com.vk.core.native_loader.NativeLibLoader
import com.vk.media.qrcode.QRCodeGenerate

abstract class QrCodeRenderer {

    companion object NativeQrSupport {
        // Loads the native QR library once; a missing library counts as unavailable
        private val nativeAvailable by lazy {
            try {
                NativeLibLoader.loadLibrary(NativeLib.VK_QR_CODE)
            } catch (e: UnsatisfiedLinkError) {
                false
            }
        }

        val isAvailable: Boolean
            get() = nativeAvailable

        /**
         * runCatching catches any Throwable, including errors, so a failing native call also
         * yields null.
         */
        fun renderSvg(text: String, size: Int, borderWidth: Int): IntArray? =
            runCatching {
                if (isAvailable) QRCodeGenerate.nativeRenderSvg(text, size, borderWidth) else null
            }.getOrNull()
    }
}
