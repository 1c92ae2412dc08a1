/*
 * Exception with a fixed message for when no player is available.
 */
package com.vk.dratavan.exceptions

class NoAvailablePlayer : Exception("No available players.")
