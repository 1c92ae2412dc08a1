/*
 * Decides whether a URL is blocked. isBlockedUrl checks the enable callback and the network state,
 * then takes the URL's host, and matchesHost resolves that host and tests it against rules built
 * once from hosts. Rules and hosts both go through InetAddress.getByName, so a host name may
 * trigger DNS resolution on the calling thread.
 */
package net.syvolio

import android.net.Uri
import com.vk.core.utils.newtork.NetworkInfo2
import java.net.InetAddress
import java.net.UnknownHostException
import kotlin.experimental.and

class HostFilter(
    hosts: Set<String>,
    private val filterEnableCheck: () -> Boolean,
) {
    private val rules = hosts.map { HostRule(it) }

    private fun matchesHost(host: String): Boolean {
        // With no rules nothing matches, and no lookup is made.
        if (rules.isEmpty()) {
            return false
        }

        val hostIp = try {
            InetAddress.getByName(host)
        } catch (e: Exception) {
            // A host that cannot be resolved counts as a match, so its URL is blocked.
            return true
        }
        return rules.any { rule -> rule.matches(hostIp) }
    }

    /**
     * Returns true in each of these cases: filterEnableCheck returns false, the network is
     * unavailable, the URL cannot be parsed or has no host, or the host matches a rule. It returns
     * false only when all of these checks pass.
     */
    fun isBlockedUrl(url: String): Boolean {
        if (!filterEnableCheck()) return true
        if (!NetworkInfo2.isNetworkAvailable()) return true

        val host = try {
            Uri.parse(url).host
        } catch (e: Exception) {
            return true
        } ?: return true
        if (matchesHost(host)) return true

        return false
    }

    class HostRule(rule: String) {
        private val mask: Int
        private val address: InetAddress?

        init {
            val ruleHost: String
            if (rule.indexOf('/') > 0) {
                val parts = rule.split("/").toTypedArray()
                ruleHost = parts[0]
                mask = parts[1].toInt()
            } else {
                ruleHost = rule
                // -1 marks a rule without a prefix, which matches by address equality.
                mask = -1
            }
            address = try {
                InetAddress.getByName(ruleHost)
            } catch (e: UnknownHostException) {
                // A rule that cannot be resolved keeps a null address and never matches.
                null
            }
        }

        fun matches(host: InetAddress): Boolean {
            if (address == null) return false
            // check ipv4/ipv6 compatible
            if (address.javaClass != host.javaClass) return false
            if (mask < 0) return host == address
            val ourIp = host.address
            val theirIp = address.address
            // leading bits of the byte that the prefix covers only partly
            val ipMask = (0xFF00 shr (mask and 7)).toByte()
            // For mask 20, 20/8 = 2 whole bytes must be equal. Then mask and 7 = 4, so 0xFF00 shr
            // 4 = 0x0FF0, and its low byte 0xF0 compares the top four bits of byte 2.
            for (i in 0 until mask / 8) {
                if (ourIp[i] != theirIp[i]) return false
            }
            // When the mask is a multiple of 8, such as 24, ipMask is 0. The short-circuit then
            // returns true without reading the byte after the prefix.
            return ipMask == 0.toByte() || ipMask and ourIp[mask / 8] == ipMask and theirIp[mask / 8]
        }
    }
}
