/*
 * IllegalMsgStateException subtype, so any catch of that parent also catches this one.
 */
package com.vk.im.engine.exceptions

class IllegalAttachStateException : IllegalMsgStateException()
