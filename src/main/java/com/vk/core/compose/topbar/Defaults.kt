/*
 * Declares an empty class whose only member is a companion object.
 */
package com.vk.core.compose.topbar

public class Defaults {
    public companion object
}
