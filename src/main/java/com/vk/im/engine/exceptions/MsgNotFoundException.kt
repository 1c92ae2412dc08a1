/*
 * IllegalMsgStateException subtype, and so unchecked, carrying no message or cause of its own.
 */
package com.vk.im.engine.exceptions

class MsgNotFoundException : IllegalMsgStateException()
