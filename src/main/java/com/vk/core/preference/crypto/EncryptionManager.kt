package com.vk.core.preference.crypto

/**
 * The encrypted preferences that the session storage is given.
 */
interface EncryptionManager
