package msgrequests

import com.vk.im.engine.models.MsgRequestStatus

/**
 * What declining all message requests does: the status they get and whether their senders are
 * blocked too.
 */
data class DeclineAllParams(val status: MsgRequestStatus, val block: Boolean)
