/*
 * Empty interface with no members; implementing it adds nothing to implement.
 */
package com.vk.api.internal

interface ApiMarker
