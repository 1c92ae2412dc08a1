package com.vk.superapp.browser.ui.router

/**
 * Where a mini app shares to.
 */
interface ShareTarget
