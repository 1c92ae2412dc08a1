/*
 * A function object that forwards a string to the given loader's getFileList.
 */
package com.vk.core.native_loader

class FileListFunction(private val receiver: NativeLibLoader) : (String) -> List<String> {
    override fun invoke(arg: String): List<String> {
        return receiver.getFileList(arg)
    }
}
