/*
 * Declares an empty loader class that holds only a nested exception type.
 */
package com.vk.pushes.msg

class ChannelMsgPushInfoLoader {

    class ChannelMessagePushLoaderException : Exception()
}
