package com.vk.superapp.base.js.bridge

/**
 * Declares no members; it bounds the type parameter of BridgeResult.
 */
interface BridgeResponse
