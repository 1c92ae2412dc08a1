/*
 * Reports a URL as blocked when its host resolves to an address covered by single-address or CIDR
 * rules, which are parsed once from the constructor's strings. isUrlBlocked checks the enabled
 * flag, connectivity and the host first; isHostInRules then resolves the host and asks each
 * CidrRule to match.
 */
package net.evvelor

import android.net.Uri
import app.functions.Function0
import com.vk.core.utils.newtork.NetworkInfo2
import java.net.InetAddress
import java.net.UnknownHostException
import kotlin.experimental.and

class ProxyHostFilter(rawRules: Set<String>, private val enabledProvider: Function0<Boolean>) {
    private val rules = rawRules.map { CidrRule(it) }

    fun isHostInRules(host: String): Boolean {
        if (rules.isEmpty()) return false
        val inetAddress = try {
            InetAddress.getByName(host)
        } catch (_: Exception) {
            // A host that cannot be resolved counts as in the rules, so its URL is reported
            // blocked.
            return true
        }
        return rules.any { it.matches(inetAddress) }
    }

    fun isUrlBlocked(url: String): Boolean {
        // Disabled, offline, unparseable and host-less URLs are all reported blocked.
        if (!enabledProvider.invoke()) return true
        if (!NetworkInfo2.isConnected()) return true
        val host = try {
            Uri.parse(url).host
        } catch (_: Exception) {
            return true
        }
        if (host == null) return true
        return isHostInRules(host)
    }

    private class CidrRule(rule: String) {
        private val network: InetAddress?
        private val prefixLength: Int

        init {
            val slashIndex = rule.indexOf('/')
            // A rule with a slash splits into an address and a prefix length; without one, prefix
            // -1 means an exact address match, and an unresolvable address leaves network null so
            // the rule never matches.
            if (slashIndex > 0) {
                val parts = rule.split("/")
                network = try {
                    InetAddress.getByName(parts[0])
                } catch (_: UnknownHostException) {
                    null
                }
                prefixLength = parts[1].toInt()
            } else {
                prefixLength = -1
                network = try {
                    InetAddress.getByName(rule)
                } catch (_: UnknownHostException) {
                    null
                }
            }
        }

        fun matches(inetAddress: InetAddress): Boolean {
            val net = network ?: return false
            // IPv4 and IPv6 addresses have different classes and never match each other.
            if (net.javaClass != inetAddress.javaClass) return false

            if (prefixLength < 0) return inetAddress == net

            val remoteAddr = inetAddress.address
            val localAddr = net.address
            var bits = prefixLength
            for (i in 0 until (bits / 8)) {
                if (remoteAddr[i] != localAddr[i]) return false
            }
            bits %= 8
            // Prefix 20 compares two whole bytes, then 0xFF00 shr 4 gives byte 0xF0, the top four
            // bits of byte 2; a multiple of 8 gives mask 0, so no partial byte is read.
            val mask = (0xFF00 shr bits).toByte()
            return if (mask != 0.toByte()) {
                (remoteAddr[prefixLength / 8] and mask) == (localAddr[prefixLength / 8] and mask)
            } else true
        }
    }
}
