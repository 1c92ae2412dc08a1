package com.vk.dratavan

/**
 * The action of a video screen whose playback is taken off the screen; the pip screen enters
 * picture-in-picture on it.
 */
class DisabledAction : VideoAction()
