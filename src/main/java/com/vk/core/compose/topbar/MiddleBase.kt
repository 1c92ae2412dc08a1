/*
 * Declares an abstract subclass of TopBarMiddle that adds no members.
 */
package com.vk.core.compose.topbar

public abstract class MiddleBase : TopBarMiddle()
