/*
 * Loads the native core library when the object is first used and reports directory sizes through
 * it.
 */
package com.vk.libnative

import com.vk.core.native_loader.NativeLib
import com.vk.core.native_loader.NativeLoader

object NativeCore {
	
	init {
		NativeLoader.load(NativeLib.VK_CORE)
	}
	
	fun getDirSize(path: String, recursive: Boolean): Long {
		// Returns -1 when the native call throws.
		return try {
			nativeGetDirSize(path, recursive)
		} catch(ignored: Exception) {
			-1L
		}
	}
	
	private external fun nativeGetDirSize(path: String, recursive: Boolean): Long
	
}
