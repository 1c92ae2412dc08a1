package com.vk.elsalio

/**
 * Whether the Reef built with it is enabled. Trackers read it when the session starts to decide
 * whether to listen for system events.
 */
class CompletionState(val isActive: Boolean)
