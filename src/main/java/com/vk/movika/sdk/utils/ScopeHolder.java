/*
 * Gives access to a coroutine scope supplied by the implementer.
 */
package com.vk.movika.sdk.utils;

import kotlinx.coroutines.CoroutineScope;

public interface ScopeHolder {
    CoroutineScope getScope();
}
