/*
 * An Exception that can wrap a cause; the default null records no cause.
 */
package com.vk.core.utils.newtork

class PackageDoesNotBelongException(ex: Throwable? = null) : Exception(ex)
