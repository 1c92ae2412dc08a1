/*
 * It overrides no equals, so each instance equals only itself.
 */
package com.vk.tv.presentation.common.compose.components.focus

public class RootFocusKey : FocusKey
