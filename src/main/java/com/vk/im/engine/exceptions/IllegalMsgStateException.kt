/*
 * Open unchecked base class that five exception types in this package extend.
 */
package com.vk.im.engine.exceptions

open class IllegalMsgStateException : IllegalStateException()
