package com.vk.search

/**
 * Relay event that asks the people search's field to hide the keyboard.
 */
class ClearEvent
