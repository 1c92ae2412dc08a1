/*
 * Engine exception whose optional cause, null by default, overrides the cause property and is
 * handed to the base constructor.
 */
package com.vk.im.engine.exceptions

class NoNetworkConnectionException(override val cause: Throwable? = null) : ImEngineException(cause)
