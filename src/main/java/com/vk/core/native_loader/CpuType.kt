package com.vk.core.native_loader

/**
 * CPU families that native libraries are built for.
 */
enum class CpuType(val arch: String) {
    ARM("arm"),
    ARM64("arm64"),
    X86("x86"),
    X86_64("x86_64"),
    UNKNOWN("");

    companion object {
        /** The type whose arch is the given one, ignoring case; UNKNOWN for any other value. */
        @JvmStatic
        fun fromArch(arch: String?): CpuType =
            entries.firstOrNull { it != UNKNOWN && it.arch.equals(arch, ignoreCase = true) } ?: UNKNOWN
    }
}
