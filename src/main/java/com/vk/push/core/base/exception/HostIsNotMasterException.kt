/*
 * Signals, as an IllegalStateException with a message, that a host is not the master.
 */
package com.vk.push.core.base.exception

class HostIsNotMasterException(message: String) : java.lang.IllegalStateException(message)
