/*
 * An Exception subclass that carries no message and no cause of its own.
 */
package com.vk.billing

class PayNotAvailableException : Exception()
