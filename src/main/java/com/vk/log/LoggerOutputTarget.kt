/*
 * Lists the places log output can go, with preset target lists for debug and release builds and
 * membership checks over a list of targets.
 */
package com.vk.log

enum class LoggerOutputTarget {

    NONE, CONSOLE, FILE, FILE_REMOVAL, LOGCAT, CHUNK;

    companion object {

        fun debugTargets(): List<LoggerOutputTarget> = listOf(CHUNK, CONSOLE, LOGCAT)

        fun releaseTargets(): List<LoggerOutputTarget> = listOf(NONE)

        fun containsTarget(targets: List<LoggerOutputTarget>, target: LoggerOutputTarget): Boolean = targets.contains(target)

        /**
         * True when the list holds FILE, CHUNK or LOGCAT; debugTargets() gives true through CHUNK,
         * while releaseTargets() gives false.
         */
        fun hasStorageTarget(targets: List<LoggerOutputTarget>): Boolean = containsTarget(targets, FILE) || containsTarget(targets, CHUNK) || containsTarget(targets, LOGCAT)
    }
}
