/*
 * A function object that reports whether a given file exists.
 */
package com.vk.core.native_loader

import java.io.File

object FileExistsFunction : (File) -> Boolean {
    override fun invoke(arg: File): Boolean {
        return arg.exists()
    }
}
