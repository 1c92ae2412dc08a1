/*
 * Creates sockets backed by an NIO SocketChannel, so they can be switched to non-blocking mode.
 * Only the unconnected createSocket() works. Every overload that would connect right away throws
 * IllegalStateException, because the caller must connect the returned socket itself.
 */
package net

import java.net.InetAddress
import java.net.Socket
import java.nio.channels.SocketChannel
import javax.net.SocketFactory

class NonBlockingSocketFactory : SocketFactory() {
    override fun createSocket(): Socket {
        // The socket's getChannel() returns this channel, which starts in blocking mode.
        return SocketChannel.open().socket()
    }

    override fun createSocket(host: String?, port: Int): Socket {
        throw IllegalStateException("Must not be called by OkHttp")
    }

    override fun createSocket(
        host: String?,
        port: Int,
        localHost: InetAddress?,
        localPort: Int
    ): Socket {
        throw IllegalStateException("Must not be called by OkHttp")
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket {
        throw IllegalStateException("Must not be called by OkHttp")
    }

    override fun createSocket(
        address: InetAddress?,
        port: Int,
        localAddress: InetAddress?,
        localPort: Int
    ): Socket {
        throw IllegalStateException("Must not be called by OkHttp")
    }
}
