/*
 * Combines the video component base with an Int callback and navigation listening.
 */
package com.vk.dratavan

import com.vk.navigation.NavigationListener

class IntVideoListener : VideoComponentBase(), (Int) -> Unit, NavigationListener
