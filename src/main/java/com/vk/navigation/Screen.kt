package com.vk.navigation

/**
 * A screen that a bridge host opens or puts in place of the current one.
 */
interface Screen
