package com.vk.core.dynamic_loader

import dynamic.loader.DynamicLibConstants

/**
 * Lists two libraries, MASK and OPENCV, each identified by its libName string.
 */
enum class DynamicLib(val libName: String, initialEntryPoint: DynamicLibConstants? = null) {
    MASK("mask"),
    OPENCV("opencv"),
    ;

    private var entryPoint: DynamicLibConstants? = null
}
