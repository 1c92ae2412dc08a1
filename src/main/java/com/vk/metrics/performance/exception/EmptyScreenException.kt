/*
 * Exception type that carries one fixed message about an empty screen.
 */
package com.vk.metrics.performance.exception

class EmptyScreenException : Exception(
    "Empty screen encountered in crash storing or retrieving"
)
