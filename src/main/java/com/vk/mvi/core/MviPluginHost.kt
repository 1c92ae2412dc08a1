package com.vk.mvi.core

/**
 * Marks a store that hosts MVI plugins (such as SubscriptionPlugin); it declares no members.
 */
interface MviPluginHost
