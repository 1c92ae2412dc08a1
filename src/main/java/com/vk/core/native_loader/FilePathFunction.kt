/*
 * A function object that maps a file to its absolute path.
 */
package com.vk.core.native_loader

import java.io.File

object FilePathFunction : (File) -> String {
    override fun invoke(arg: File): String {
        return arg.absolutePath
    }
}
