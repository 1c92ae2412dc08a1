/*
 * Loads the native ML library on an I/O pool thread as soon as the object is first initialized,
 * reporting a link failure instead of throwing it. Then it calls setReady(true) and wakes every
 * thread waiting on the shared lock. The external functions hand raw image bytes or a bitmap, plus
 * a string, to native code.
 */
package com.vk.ml.model

import com.vk.superapp.core.utils.ErrorReporter
import android.graphics.Bitmap
import com.vk.core.native_loader.NativeLib
import com.vk.core.concurrent.ThreadPools
import com.vk.core.native_loader.NativeLoader

object MLNative {

	private val lock = Object()

	init {
		ThreadPools.ioPool.submit { loadLibrary() }
	}

	private fun loadLibrary() {
		synchronized(lock) {
			try {
				NativeLoader.load(NativeLib.VK_ML)
			} catch (e: UnsatisfiedLinkError) {
				ErrorReporter.report(e)
			}
			// Runs even after a failed load, so threads waiting on the lock are released whatever
			// the outcome.
			setReady(true)
			lock.notifyAll()
		}
	}

	private fun setReady(ready: Boolean) {}

	private external fun nativeGetBrands(
		str: String,
		data: ByteArray,
		width: Int,
		height: Int,
		stride: Int,
		dataLen: Int
	): FloatArray

	private external fun nativeFilterAF(
		srcPix: Bitmap,
		str: String
	)

	private external fun nativeGetHashTagClassProbabilities(
		srcPix: Bitmap,
		str: String
	): FloatArray

}
