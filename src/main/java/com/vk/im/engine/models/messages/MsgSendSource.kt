/*
 * Sealed root for message send source types, with a private constructor, kept by @Keep.
 */
package com.vk.im.engine.models.messages

import androidx.annotation.Keep

@Keep
public sealed class MsgSendSource private constructor()
