package engine

import commands.ResultCommand
import io.reactivex.rxjava3.core.Single

/**
 * The messenger engine as the dialog screens use it. The TV app runs no messenger engine, so a
 * submitted command fails with UnsupportedOperationException instead of reaching a server.
 */
class DialogsEngine {
    val peerMdProvider = PeerMdProvider()

    fun <T : Any> submitSingle(cmd: ResultCommand<T>): Single<T> =
        Single.error(UnsupportedOperationException("no messenger engine runs $cmd"))
}
