package im.sync

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.vk.im.engine.models.sync.ImBgSyncMode
import com.vk.im.engine.synchelper.SyncStartCause
import com.vk.im.engine.synchelper.SyncStopCause

/**
 * The sync service's binder: reads start and stop commands from client packages and hands them to
 * handler until released. A start carries the package, the mode name and the cause id; a stop
 * the package and the cause id. Unknown modes or causes are refused.
 */
class SyncCommandReader(handler: SyncCommandHandler) {
    private var handler: SyncCommandHandler? = handler

    private val binder = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            val target = handler ?: return false
            val sender = data.readString() ?: return false
            return when (code) {
                CODE_START -> {
                    val mode = data.readString()?.let { name -> ImBgSyncMode.values().find { it.name == name } }
                    val cause = data.readString()?.let { SyncStartCause.fromId(it) }
                    if (mode == null || cause == null) return false
                    target.onSyncStarted(sender, mode, cause)
                    true
                }
                CODE_STOP -> {
                    val cause = data.readString()?.let { SyncStopCause.fromId(it) } ?: return false
                    target.onSyncStopped(sender, cause)
                    true
                }
                else -> super.onTransact(code, data, reply, flags)
            }
        }
    }

    fun binder2(): IBinder = binder

    fun release() {
        handler = null
    }

    companion object {
        const val CODE_START = IBinder.FIRST_CALL_TRANSACTION
        const val CODE_STOP = IBinder.FIRST_CALL_TRANSACTION + 1
    }
}
