package com.vk.superapp.base.js.bridge

/**
 * Parameters a page sends with a bridge event, parsed from its JSON.
 */
interface BridgeParameters
