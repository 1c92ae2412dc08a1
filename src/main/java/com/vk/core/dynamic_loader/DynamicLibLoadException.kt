/*
 * Unchecked exception with no message or cause; only its type identifies it.
 */
package com.vk.core.dynamic_loader

class DynamicLibLoadException : RuntimeException()
