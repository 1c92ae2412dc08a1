package socketfactory

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * A trust manager that also hands out the socket factory whose connections it checks.
 */
interface SocketFactoryTrustManager : X509TrustManager {
    fun getSocketFactory(): SSLSocketFactory
}
