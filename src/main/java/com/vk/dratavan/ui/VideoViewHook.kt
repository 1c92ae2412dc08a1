package com.vk.dratavan.ui

/**
 * Empty interface; it declares no members for implementers to provide.
 */
interface VideoViewHook
