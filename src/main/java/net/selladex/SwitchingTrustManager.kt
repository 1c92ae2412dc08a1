/*
 * Sends every TLS trust check and every socket creation to one of two TrustManagerWrapper
 * instances, chosen by the StreamConfig flag at the moment of each call. Nothing is cached,
 * because the flag is read again in every method. Turning it on or off changes which wrapper
 * serves the next socket or certificate check, without rebuilding this object. The socket factory
 * from getSocketFactory is a single object whose methods make the same choice on each call, so a
 * socket that was already created keeps the factory that made it.
 */
package net.selladex

import socketfactory.SocketFactoryTrustManager
import streaming.StreamConfig
import java.net.InetAddress
import java.net.Socket
import java.security.cert.X509Certificate
import javax.net.ssl.SSLSocketFactory

/**
 * Lets the flag be read as a property, but it still calls isEnabled() on every access, so no value
 * is captured.
 */
private val StreamConfig.isEnabled: Boolean get() = isEnabled()

/**
 * On every call, an enabled flag selects altTrust and a disabled flag selects defaultTrust.
 */
class SwitchingTrustManager(
    private val flag: StreamConfig,
    private val defaultTrust: TrustManagerWrapper,
    private val altTrust: TrustManagerWrapper
) : SocketFactoryTrustManager {

    // Created once per instance. Each override below asks the flag again rather than holding on to
    // one wrapper's factory.
    private val socketFactory = object : SSLSocketFactory() {

        // Wraps an existing socket and passes socket, host, port and autoClose unchanged to
        // whichever factory is active.
        override fun createSocket(socket: Socket, host: String, port: Int, autoClose: Boolean): Socket {
            return if (flag.isEnabled) {
                altTrust.socketFactory.createSocket(socket, host, port, autoClose)
            } else {
                defaultTrust.socketFactory.createSocket(socket, host, port, autoClose)
            }
        }

        // The cipher suite lists come from the factory that is active now, so two calls can return
        // different arrays if the flag changes between them.
        override fun getDefaultCipherSuites(): Array<String> {
            return if (flag.isEnabled) {
                altTrust.socketFactory.defaultCipherSuites
            } else {
                defaultTrust.socketFactory.defaultCipherSuites
            }
        }

        override fun getSupportedCipherSuites(): Array<String> {
            return if (flag.isEnabled) {
                altTrust.socketFactory.supportedCipherSuites
            } else {
                defaultTrust.socketFactory.supportedCipherSuites
            }
        }

        // Returns an unconnected socket from the active factory, and the caller connects it later.
        override fun createSocket(): Socket {
            return if (flag.isEnabled) {
                altTrust.socketFactory.createSocket()
            } else {
                defaultTrust.socketFactory.createSocket()
            }
        }

        override fun createSocket(host: String?, port: Int): Socket {
            return if (flag.isEnabled) {
                altTrust.socketFactory.createSocket(host, port)
            } else {
                defaultTrust.socketFactory.createSocket(host, port)
            }
        }

        override fun createSocket(host: String?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
            return if (flag.isEnabled) {
                altTrust.socketFactory.createSocket(host, port, localAddress, localPort)
            } else {
                defaultTrust.socketFactory.createSocket(host, port, localAddress, localPort)
            }
        }

        override fun createSocket(address: InetAddress?, port: Int): Socket {
            return if (flag.isEnabled) {
                altTrust.socketFactory.createSocket(address, port)
            } else {
                defaultTrust.socketFactory.createSocket(address, port)
            }
        }

        override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
            return if (flag.isEnabled) {
                altTrust.socketFactory.createSocket(address, port, localAddress, localPort)
            } else {
                defaultTrust.socketFactory.createSocket(address, port, localAddress, localPort)
            }
        }
    }

    // Always returns the same switching factory, so a caller that keeps it still follows later
    // changes to the flag.
    override fun getSocketFactory(): SSLSocketFactory {
        return socketFactory
    }

    // Any exception from the selected wrapper passes through unchanged. For example, with the flag
    // on, a chain that altTrust rejects fails here even if defaultTrust would accept it.
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        if (flag.isEnabled) {
            altTrust.checkClientTrusted(chain, authType)
        } else {
            defaultTrust.checkClientTrusted(chain, authType)
        }
    }

    // The same per-call choice applies to server chains, so the verdict depends on the flag at
    // handshake time.
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        if (flag.isEnabled) {
            altTrust.checkServerTrusted(chain, authType)
        } else {
            defaultTrust.checkServerTrusted(chain, authType)
        }
    }

    // The issuers reported depend on the flag at the time of the call.
    override fun getAcceptedIssuers(): Array<out X509Certificate> {
        return if (flag.isEnabled) {
            altTrust.acceptedIssuers
        } else {
            defaultTrust.acceptedIssuers
        }
    }
}
