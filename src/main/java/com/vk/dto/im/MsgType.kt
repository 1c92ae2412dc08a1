/*
 * Abstract base for message types that the stream Serializer can write and restore.
 */
package com.vk.dto.im

import com.vk.core.serialize.Serializer

abstract class MsgType : Serializer.StreamParcelable
