/*
 * Declares an internal class with no constructor parameters, members or behavior.
 */
package com.vk.toggle.data

internal class EmptyToggleConfig
