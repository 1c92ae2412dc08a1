package com.vk.core.view.interop.components.avatar

/**
 * An avatar that a View-based component hands on to be drawn by the Compose avatar.
 */
class InteropAvatar
