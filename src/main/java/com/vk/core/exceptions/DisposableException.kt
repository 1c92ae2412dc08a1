/*
 * Checked exception with no message, visible only inside its own module.
 */
package com.vk.core.exceptions

internal class DisposableException : Exception()
