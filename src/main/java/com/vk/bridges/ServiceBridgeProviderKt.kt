/*
 * Lazily resolved ServiceBridge; it is lateinit, so reading it before assignment throws.
 */
package com.vk.bridges

lateinit var serviceBridgeProvider: Lazy<ServiceBridge>
