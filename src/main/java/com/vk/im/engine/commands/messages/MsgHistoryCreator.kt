/*
 * Holds one nested unchecked IllegalStateException subtype that has no message or cause.
 */
package com.vk.im.engine.commands.messages

class MsgHistoryCreator {
    class SamePhaseOnSpaceException : IllegalStateException()
}
