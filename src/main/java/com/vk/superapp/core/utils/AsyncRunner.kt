package com.vk.superapp.core.utils

/**
 * The kit's runner under the name its screens and features call it by: the same main-thread runner
 * as [ExecutionUtils].
 */
typealias AsyncRunner = ExecutionUtils
