/*
 * Receives each finished request as a PlayerInfo and fans it out to statistics: a common network
 * benchmark event, image and audio sinks, app-start traffic counters and, in verbose mode, a
 * monitor writing to the configured directory. StatFlags and Config decide which of these paths
 * run. A request is dropped up front when every flag is off or when its url matches an ignored
 * pattern. The common and notification reports for one request share one NetStatRecord from
 * NetStatCollector. Requests and image entries are also pushed to PublishSubjects.
 */
package com.vk.net.stat

import com.vk.core.utils.newtork.NetworkInfo
import com.vk.lifecycle.ActivityTracker
import com.vk.net.stat.audio.AudioStatSink
import com.vk.net.stat.images.ImageStatSink
import io.reactivex.rxjava3.subjects.PublishSubject
import com.vk.stat.scheme.SchemeStat.TypeNetworkCommon
import com.vk.stat.scheme.SchemeStat.TypeNetworkImagesItem
import devicestat.NetworkInfoMapper
import app.stat.events.BenchmarkEventBuilder
import hostfilter.HostMatcher
import java.io.File
import metrics.NetStatEntry
import metrics.NetStatMonitor
import metrics.NetStatRecord
import metrics.PlayerInfo
import okhttp3.Protocol
import app.performance.PerformanceMonitor
import statflags.StatFlags
import streaming.StreamConfig

class NetStatReporter(
    private val config: Config,
    private val proxyState: Lazy<StreamConfig>,
    private val networkInfo: NetworkInfo,
    private val imageStats: () -> ImageStatSink,
    private val audioStats: () -> AudioStatSink,
    private val urlFilter: (String) -> Boolean,
) : NetStatListener {

    private val statCollector = NetStatCollector(networkInfo, proxyState)
    /**
     * The counters are created on first use, which happens only when a filtered request adds
     * background traffic or counts a failure.
     */
    private val countersLazy = lazy { NetStatCounters(PerformanceMonitor.appStartStorage) }
    private val counters: NetStatCounters
        get() = countersLazy.value

    private val requestSubject = PublishSubject.create<PlayerInfo>()
    private val statSubject = PublishSubject.create<NetStatEntry>()

    private val monitor = NetStatMonitor(config.directory)

    // Requests whose url matches one of these patterns are not reported
    private val ignoredHostPatterns = listOf(
        """[0-9]+\.ms\.mediahost\.example""".toRegex(),
    )
    /**
     * The session id is taken once per reporter instance and getSessionId returns it unchanged.
     */
    private val sessionId: Long = PlayerInfo.nextSessionId()

    init {
        // The monitor starts only in verbose mode. Every request that passes the early checks is
        // then logged, whether or not any stats path ran for it.
        if (config.verbose) {
            monitor.start()
        }
    }

    override fun getSessionId(): Long {
        return sessionId
    }

    override fun onRequestFinished(playerInfo: PlayerInfo) {
        val notificationAllowed = StatFlags
        // This exit comes before everything else. When all three flags are off, counters, monitor
        // logging and app-start counting are skipped as well, even for urls that urlFilter would
        // accept.
        if (!notificationAllowed.isAudioEnabled() && !notificationAllowed.isImagesEnabled() && !notificationAllowed.isNetworkEnabled()) {
            return
        }

        // containsMatchIn accepts a match anywhere in the url, not only at its start, and the
        // escaped dots match only literal dots.
        if (ignoredHostPatterns.any { it.containsMatchIn(playerInfo.url()) }) {
            return
        }

        // The common path runs when the network flag or config.enabled is set and the host is not
        // in excludedHosts. For example, with enabled true and the network flag off, reportCommon
        // still builds the event and emits on requestSubject, but it sends no benchmark event,
        // because it checks the flag again.
        val commonStat = if (notificationAllowed.isNetworkEnabled() || config.enabled) {
            if (!HostMatcher.containsIgnoreCase(playerInfo.host(), config.excludedHosts)) {
                statCollector.nextStat().apply { reportCommon(this, playerInfo) }
            } else {
                null
            }
        } else {
            null
        }
        if (config.verbose) {
            monitor.log(playerInfo)
        }

        // Codes 1..399 add traffic, 400..499 count as both failed and client errors, and anything
        // else counts only as failed. For example, a code of 0 or 503 increments failedRequests
        // alone.
        if (urlFilter(playerInfo.url())) {
            PerformanceMonitor.appStartStorage.countRequest()
            when (playerInfo.code()) {
                in 1..399 -> {
                    PerformanceMonitor.appStartStorage.addTraffic(playerInfo.streamSize())
                    if (ActivityTracker.isBackground) {
                        counters.backgroundTraffic().addAndGet(playerInfo.streamSize().toLong())
                    }
                }

                in 400..499 -> {
                    counters.failedRequests().incrementAndGet()
                    counters.clientErrors().incrementAndGet()
                }

                else -> {
                    counters.failedRequests().incrementAndGet()
                }
            }
        }

        if (notificationAllowed.isImagesEnabled() || notificationAllowed.isAudioEnabled()) {
            // The record from the common path is reused when that path ran, so nextStat advances
            // the collector's counter at most once per request.
            val notificationStat = commonStat ?: statCollector.nextStat()
            if (notificationAllowed.isImagesEnabled()) reportImage(notificationStat, playerInfo)
            if (notificationAllowed.isAudioEnabled()) reportAudio(notificationStat, playerInfo)
        }
    }

    private fun reportAudio(stat: NetStatRecord, playerInfo: PlayerInfo) {
        // Requests with neither processedBy nor initiator are not reported. Audio also requires
        // the sink to track that source, which the image path does not check.
        val processedBy = playerInfo.processedBy() ?: playerInfo.initiator() ?: return

        if (!audioStats().isTracked(processedBy)) {
            return
        }

        val streamSize = playerInfo.streamSize()
        // A missing media size is reported as 0.
        val mediaSize = playerInfo.mediaSize() ?: 0
        val immediatelyInMem = playerInfo.immediatelyInMem()
        val protocol = playerInfo.protocol().toProtocol()
        val url = playerInfo.url()
        val code = playerInfo.code()
        val attempt = playerInfo.attempt()
        val type = stat.statNetworkType()
        val src = playerInfo.source()

        val entry = NetStatEntry(
            from = processedBy,
            timeStartMs = playerInfo.timeStartMs(),
            streamSize = streamSize,
            mediaSize = mediaSize,
            immediatelyInMem = immediatelyInMem,
            protocol = protocol,
            uri = url,
            code = code,
            attempt = attempt,
            networkType = NetworkInfoMapper.toNetworkInfo(type),
            src = src,
            statId = config.limit
        )

        audioStats().report(entry)
    }

    private fun reportImage(stat: NetStatRecord, playerInfo: PlayerInfo) {
        val processedBy = playerInfo.processedBy() ?: playerInfo.initiator() ?: return
        val streamSize = playerInfo.streamSize()
        val mediaSize = playerInfo.mediaSize() ?: 0
        val immediatelyInMem = playerInfo.immediatelyInMem()
        val protocol = playerInfo.protocol().toProtocol()
        val url = playerInfo.url()
        val code = playerInfo.code()
        val attempt = playerInfo.attempt()
        val type = stat.statNetworkType()
        val src = playerInfo.source()

        val entry = NetStatEntry(
            from = processedBy,
            timeStartMs = playerInfo.timeStartMs(),
            streamSize = streamSize,
            mediaSize = mediaSize,
            immediatelyInMem = immediatelyInMem,
            protocol = protocol,
            uri = url,
            code = code,
            attempt = attempt,
            networkType = NetworkInfoMapper.toNetworkInfo(type),
            src = src,
            statId = config.limit
        )

        imageStats().report(entry)
        // Only image entries reach statSubject; audio entries go to the audio sink alone.
        statSubject.onNext(entry)
    }

    private fun reportCommon(stat: NetStatRecord, playerInfo: PlayerInfo) {
        val networkCommon = TypeNetworkCommon(
            totalTime = playerInfo.totalTime(),
            immediatelyInMem = playerInfo.immediatelyInMem(),
            streamSize = playerInfo.streamSize(),
            isCached = playerInfo.isCached(),
            host = playerInfo.host(),
            uri = playerInfo.url(),
            code = playerInfo.code(),
            networkType = stat.statNetworkType(),
            isRedirected = playerInfo.isRedirected(),
            proxy = stat.proxyMode(),
            isBackground = stat.foregroundFlag(),
            dnsTime = playerInfo.dnsTime(),
            totalMemBlocks = playerInfo.totalMemBlocks(),
            mediaSize = playerInfo.mediaSize(),
            memoryManagerErrorCode = playerInfo.memoryManagerErrorCode(),
            protocol = statCollector.protocolName(playerInfo.protocol()),
            serverAddress = playerInfo.serverAddress(),
            isRefreshed = playerInfo.isRefreshed(),
            httpClient = statCollector.toHttpClient(playerInfo.source()),
            requestMethod = playerInfo.requestMethod(),
            errorMessage = playerInfo.errorMessage(),
            attempt = playerInfo.attempt(),
            errorCount = playerInfo.errorCount(),
            group = playerInfo.group(),
            isMetered = stat.isMetered(),
            isRoaming = stat.isRoaming(),
            streamConfig = stat.streamConfigLabel(),
            isRetry = playerInfo.isRetry(),
            cacheKey = playerInfo.cacheKey(),
            timeInterval = playerInfo.timeInterval(),
            limit = config.limit,
        )

        if (StatFlags.isNetworkEnabled()) {
            BenchmarkEventBuilder()
                .setBenchmark(networkCommon)
                .send()
        }
        // requestSubject receives the request every time reportCommon runs, regardless of the
        // network flag.
        requestSubject.onNext(playerInfo)
    }

    /**
     * limit goes into every common event and becomes the statId of each image and audio entry.
     * excludedHosts affects only the common path.
     */
    class Config(
        val directory: File,
        val limit: Int,
        val enabled: Boolean = false,
        val verbose: Boolean = false,
        val excludedHosts: Set<String> = setOf()
    )

    /**
     * HTTP_2 and H2_PRIOR_KNOWLEDGE both become H2. Null or any other protocol gives null, so the
     * entry carries no protocol.
     */
    private fun Protocol?.toProtocol(): TypeNetworkImagesItem.Protocol? = when (this) {
        Protocol.HTTP_1_0 -> TypeNetworkImagesItem.Protocol.HTTP_1_0
        Protocol.HTTP_1_1 -> TypeNetworkImagesItem.Protocol.HTTP_1_1
        Protocol.HTTP_2, Protocol.H2_PRIOR_KNOWLEDGE -> TypeNetworkImagesItem.Protocol.H2
        Protocol.QUIC -> TypeNetworkImagesItem.Protocol.QUIC
        else -> null
    }
}
