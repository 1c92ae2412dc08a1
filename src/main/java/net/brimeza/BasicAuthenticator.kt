/*
 * Answers HTTP authentication challenges for OkHttp. It asks the JVM-wide java.net.Authenticator
 * for a username and password, then retries the request with a Basic credentials header.
 * authenticate walks the response's challenges, and resolveAddress supplies the address that the
 * JVM authenticator is asked about.
 */
package net.brimeza

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class BasicAuthenticator(val dns: Dns = Dns.SYSTEM) : Authenticator {

  override fun authenticate(route: Route?, response: Response): Request? {
    val challenges = response.challenges()
    val request = response.request
    val url = request.url
    // A 407 means the proxy asked. Credentials are then requested for the proxy host and sent as
    // Proxy-Authorization; any other code targets the origin server.
    val useProxy = response.code == 407
    val proxy = route?.proxy ?: Proxy.NO_PROXY
    for (challenge in challenges) {
      if (!"Basic".equals(challenge.scheme, ignoreCase = true)) {
        continue
      }
      // When a route exists, its own Dns takes precedence over the constructor default.
      val localDns = route?.address?.dns ?: dns
      val auth = if (useProxy) {
        val proxyAddr = proxy.address() as InetSocketAddress
        java.net.Authenticator.requestPasswordAuthentication(
          proxyAddr.hostName,
          resolveAddress(proxy, url, localDns),
          proxyAddr.port,
          url.scheme,
          challenge.realm,
          challenge.scheme,
          url.toUrl(),
          java.net.Authenticator.RequestorType.PROXY
        )
      } else {
        java.net.Authenticator.requestPasswordAuthentication(
          url.host,
          resolveAddress(proxy, url, localDns),
          url.port,
          url.scheme,
          challenge.realm,
          challenge.scheme,
          url.toUrl(),
          java.net.Authenticator.RequestorType.SERVER
        )
      }
      if (auth != null) {
        val authHeader = if (useProxy) "Proxy-Authorization" else "Authorization"
        val credentials = Credentials.basic(
          username = auth.userName,
          password = String(auth.password),
          charset = challenge.charset
        )
        return request.newBuilder()
          .header(authHeader, credentials)
          .build()
      }
    }
    // No Basic challenge yielded credentials, so returning null makes OkHttp stop retrying and
    // return the challenge response.
    return null
  }

  fun resolveAddress(proxy: Proxy, url: HttpUrl, dns: Dns): InetAddress =
    if (proxy.type() === Proxy.Type.DIRECT) dns.lookup(url.host).first() else (proxy.address() as InetSocketAddress).address


}
