/*
 * Turns the app's reporting records (events, sessions and the payload objects attached to events)
 * into generated protobuf messages and serializes whole batches to byte arrays. Events go
 * serializeEvents, then toEventBatchProto, then toEventProto. That method maps the request reason
 * to a wire event type, copies the header fields, and then hands each payload, by its runtime
 * type, to a matching to*Proto helper, some of which call smaller helpers for ranges, pairs,
 * qualities and cells. Sessions take the shorter path serializeSessions, toSessionBatchProto,
 * toSessionProto. The class keeps no state between calls. Nullable inputs are either left unset,
 * wrapped in protobuf wrapper types, or replaced by -1 or empty-string sentinels, depending on the
 * helper.
 */
package app.elsalio.mapper

import events.ReefAudioFragmentInfo
import events.ReefBufferInfo
import events.ReefCellularInfo
import events.ReefContentInfo
import events.ReefContentStateInfo
import events.ReefCountInfo
import events.ReefDualLocationInfo
import events.ReefEventInfo
import events.ReefFlagsInfo
import events.ReefImageInfo
import events.ReefLocationInfo
import events.ReefNetworkInfo
import events.ReefPlaybackInfo
import events.NorsaTiaInfo
import events.ReefSegmentsInfo
import events.ReefSessionInfo
import events.ReefSizeInfo
import events.ReefStreamsInfo
import events.ReefTrackInfo
import events.ReefTracksInfo
import com.google.protobuf.FloatValue
import com.google.protobuf.Int32Value
import com.google.protobuf.Int64Value
import com.vk.elsalio.dto.DeviceState
import com.vk.elsalio.dto.ReefBuildType
import com.vk.elsalio.dto.ReefContentQuality
import com.vk.elsalio.dto.ReefContentType
import com.vk.elsalio.dto.ReefLocationSource
import com.vk.elsalio.dto.ReefRequestReason
import com.vk.elsalio.dto.network.ReefMobileNetworkDataState
import com.vk.elsalio.dto.network.ReefNetworkType
import com.vk.elsalio.protocol.AudioFragmentProto
import com.vk.elsalio.protocol.BufferProto
import com.vk.elsalio.protocol.CellularProto
import com.vk.elsalio.protocol.ContentProto
import com.vk.elsalio.protocol.CountProto
import com.vk.elsalio.protocol.EventBatchProto
import com.vk.elsalio.protocol.FlagEntryProto
import com.vk.elsalio.protocol.FlagMapProto
import com.vk.elsalio.protocol.FlagsProto
import com.vk.elsalio.protocol.ImageProto
import com.vk.elsalio.protocol.NetworkInterfaceProto
import com.vk.elsalio.protocol.PairProto
import com.vk.elsalio.protocol.PlaybackProto
import com.vk.elsalio.protocol.PlayerProto
import com.vk.elsalio.protocol.RangePairProto
import com.vk.elsalio.protocol.RangeProto
import com.vk.elsalio.protocol.RangeSetProto
import com.vk.elsalio.protocol.ReefProtocol
import com.vk.elsalio.protocol.ReefProtocol.ApplicationState
import com.vk.elsalio.protocol.ReefProtocol.ContentState
import com.vk.elsalio.protocol.ReefProtocol.Event
import com.vk.elsalio.protocol.ReefProtocol.LocationState
import com.vk.elsalio.protocol.ReefProtocol.NetworkState
import com.vk.elsalio.protocol.ReefProtocol.NetworkType
import com.vk.elsalio.protocol.SegmentProto
import com.vk.elsalio.protocol.SizeProto
import com.vk.elsalio.protocol.StreamsProto
import com.vk.elsalio.protocol.TrackProto
import com.vk.elsalio.protocol.TrackStatsProto
import com.vk.elsalio.protocol.TracksProto
import signal.CellSnapshot
import signal.ReefPairInfo
import signal.ReefRangeInfo
import signal.ReefRangePairInfo
import signal.ReefRangeSetInfo
import signal.ReefSegmentInfo
import signal.ReefTrackStatsInfo
import sessions.SessionBatchProto
import sessions.SessionProto

/**
 * Implements the two ReefProtoSerializer methods near the end. Every other member is a public
 * mapping helper that can also be called on its own for a single sub-message.
 */
class ReefProtoMapper : ReefProtoSerializer {

    // region ----- Helpers: wrappers -----
    fun toEventBatchProto(events: List<ReefEventInfo>): EventBatchProto =
        EventBatchProto.newBuilder().addAllEvents(events.map { toEventProto(it) }).build()

    /**
     * Same shape as toEventBatchProto: one SessionProto per input session, in list order, with no
     * filtering or de-duplication.
     */
    fun toSessionBatchProto(sessions: List<ReefSessionInfo>): SessionBatchProto =
        SessionBatchProto.newBuilder().addAllSessions(sessions.map { toSessionProto(it) }).build()
    // endregion

    // region ----- Helpers: core -----
    fun toEventProto(info: ReefEventInfo): Event {
        // This is an exhaustive when expression with no else branch, so adding a ReefRequestReason
        // constant stops compilation here until it is mapped. Several reasons collapse onto one
        // wire type: both network reasons become NETWORK_TYPE_CHANGE, and both manual and
        // automatic bitrate changes become PLAYBACK_BITRATE_CHANGE.
        val eventType = when (info.reason) {
            ReefRequestReason.UNKNOWN -> Event.Type.UNKNOWN
            // BUFFERING_UPDATED is sent as UNKNOWN, so on the wire it cannot be told apart from a
            // genuinely unknown reason.
            ReefRequestReason.BUFFERING_UPDATED -> Event.Type.UNKNOWN
            ReefRequestReason.NETWORK_CHANGED -> Event.Type.NETWORK_TYPE_CHANGE
            ReefRequestReason.REACHABILITY_CHANGED -> Event.Type.NETWORK_TYPE_CHANGE
            ReefRequestReason.HEARTBEAT_PLAYER -> Event.Type.PLAYBACK_HEARTBEAT
            ReefRequestReason.HEARTBEAT_APP -> Event.Type.APP_HEARTBEAT
            ReefRequestReason.PLAYBACK_STOP -> Event.Type.PLAYBACK_STOP
            ReefRequestReason.PLAYBACK_START -> Event.Type.PLAYBACK_PLAY
            ReefRequestReason.PLAYBACK_ERROR -> Event.Type.PLAYBACK_ERROR
            ReefRequestReason.PLAYBACK_PAUSE -> Event.Type.PLAYBACK_PAUSE
            ReefRequestReason.PLAYBACK_RESUME -> Event.Type.PLAYBACK_RESUME
            ReefRequestReason.BUFFERING_STARTED -> Event.Type.PLAYBACK_BUFFERING_START
            ReefRequestReason.BUFFERING_ENDED -> Event.Type.PLAYBACK_BUFFERING_STOP
            ReefRequestReason.BITRATE_CHANGED_MANUALLY -> Event.Type.PLAYBACK_BITRATE_CHANGE
            ReefRequestReason.BITRATE_CHANGED_AUTOMATICALLY -> Event.Type.PLAYBACK_BITRATE_CHANGE
            // The actual bitrate change keeps its own type, unlike the manual and automatic
            // changes above.
            ReefRequestReason.BITRATE_CHANGED_ACTUAL -> Event.Type.PLAYBACK_BITRATE_CHANGE_ACTUAL
            ReefRequestReason.PLAYBACK_SEEK_START -> Event.Type.PLAYBACK_SEEK_START
            ReefRequestReason.PLAYBACK_SEEK_END -> Event.Type.PLAYBACK_SEEK_STOP
            ReefRequestReason.UX_PLAYBACK_PLAY -> Event.Type.UX_PLAYBACK_PLAY
            ReefRequestReason.APP_WAKEUP -> Event.Type.APP_WAKEUP
            ReefRequestReason.APP_BACKGROUND -> Event.Type.APP_BACKGROUND
            ReefRequestReason.AUDIO_FRAGMENT_LOADED -> Event.Type.AUDIO_FRAGMENT_LOADED
            ReefRequestReason.AUDIO_FRAGMENT_STALLED -> Event.Type.AUDIO_FRAGMENT_STALLED
            ReefRequestReason.IMAGES_IMAGE_LOADED -> Event.Type.IMAGES_IMAGE_LOADED
        }

        // Header fields are copied unconditionally, so every ReefEventInfo must carry all of them.
        val eventB = Event.newBuilder()
            .setEventId(info.eventId)
            .setType(eventType)
            .setTimestamp(info.timestamp)
            .setUptime(info.uptime)
            .setElapsedRealtime(info.elapsedRealtime)
            .setSessionId(info.sessionId)
            .setSequenceNumber(info.sequenceNumber)
            .setBatchId(info.batchId)

        // Payloads are applied in list order. For singular message fields, a later payload of the
        // same type replaces an earlier one. Segments are added, so several ReefSegmentsInfo
        // payloads accumulate. A payload matching none of the branches contributes nothing to the
        // event.
        info.payloads.forEach { payload ->
            when (payload) {
                is ReefContentInfo -> eventB.setContent(toContentProto(payload))

                is ReefBufferInfo -> eventB.setBuffer(toBufferProto(payload))
                is ReefNetworkInfo -> eventB.setNetwork(toNetworkProto(payload))
                is ReefLocationInfo -> eventB.setLocation(toLocationProto(payload))
                is ReefDualLocationInfo -> {
                    // Either side of a dual location may be missing. A null side leaves that field
                    // unset rather than writing an empty location.
                    payload.currentLocation?.let { eventB.setCurrentLocation(toLocationProto(it)) }
                    payload.previousLocation?.let { eventB.setPreviousLocation(toLocationProto(it)) }
                }

                is ReefContentStateInfo -> eventB.setContentState(toContentStateProto(payload))
                is ReefCountInfo -> eventB.setCount(toCountProto(payload))
                is ReefSizeInfo -> eventB.setSize(toSizeProto(payload))
                is DeviceState -> {
                    // One DeviceState payload fills two sibling messages: device details through
                    // toDeviceStateProto and app details through toAppStateProto.
                    eventB
                        .setDeviceState(toDeviceStateProto(payload))
                        .setApplicationState(toAppStateProto(payload))
                }

                is ReefSegmentsInfo -> {
                    // Each segment is mapped independently through toSegmentProto and keeps its
                    // list order.
                    eventB.addAllSegments(payload.segments.map { toSegmentProto(it) })
                }

                is ReefStreamsInfo -> eventB.setStreams(toStreamsProto(payload))
                is ReefFlagsInfo -> eventB.setFlags(
                    toFlagsProto(payload)
                )

                is ReefPlaybackInfo -> eventB.setPlayback(toPlaybackProto(payload))

                is ReefAudioFragmentInfo -> eventB.setAudioFragment(toAudioFragmentProto(payload))
                is ReefTracksInfo -> eventB.setTracks(toTracksProto(payload))
            }
        }
        // Builds the finished event. Any field not reached above keeps its protobuf default.
        return eventB.build()
    }


    /**
     * Every session field is copied without null checks, so all of them must be present on
     * ReefSessionInfo.
     */
    fun toSessionProto(info: ReefSessionInfo): SessionProto =
        SessionProto.newBuilder()
            .setErrorCount(info.errorCount)
            .setAppVersion(info.appVersion)
            .setOsVersion(info.osVersion)
            .setEventCount(info.eventCount)
            .setConnectionType(info.connectionType)
            .setLastEventTime(info.lastEventTime)
            .setStartTime(info.startTime)
            .setEndTime(info.endTime)
            .setId(info.id)
            .setDuration(info.duration)
            .build()


    // endregion

    // region ----- Helpers: mapping -----
    // networking
    fun toNetworkProto(info: ReefNetworkInfo): NetworkState {
        // Exhaustive mapping with no else branch. A new ReefMobileNetworkDataState constant must
        // be added here before the code compiles.
        val dataState = when (info.dataState) {
            ReefMobileNetworkDataState.DATA_UNKNOWN -> NetworkState.MobileNetworkDataState.DATA_UNKNOWN
            ReefMobileNetworkDataState.DATA_DISCONNECTED -> NetworkState.MobileNetworkDataState.DATA_DISCONNECTED

            ReefMobileNetworkDataState.DATA_CONNECTING -> NetworkState.MobileNetworkDataState.DATA_CONNECTING

            ReefMobileNetworkDataState.DATA_CONNECTED -> NetworkState.MobileNetworkDataState.DATA_CONNECTED

            ReefMobileNetworkDataState.DATA_SUSPENDED -> NetworkState.MobileNetworkDataState.DATA_SUSPENDED

        }

        // cells(s)
        val networksB = info.cellNetworks.map { toCellSnapshotProto(it) }
        // Cell networks, registered cells and restarting cells all go through the same
        // toCellSnapshotProto, so the three lists share one cell format.
        val registeredB = info.registeredCells.map { toCellSnapshotProto(it) }
        val restartingB = info.restartingCells.map { toCellSnapshotProto(it) }

        // Network type, the three cell lists and roaming are always written. The fields after this
        // point depend on the input.
        val builder = NetworkState.newBuilder()
            .setNetworkType(toNetworkTypeProto(info.networkType))
            .addAllCellNetworks(networksB)
            .addAllRegisteredCells(registeredB)
            .addAllRestartingCells(restartingB)
            .setRoaming(info.roaming)

        // Operators are always added, even when the list is empty. Each entry becomes a PairProto
        // with string sides.
        info.operators.map { toPairProto(it) }.let { builder.addAllOperators(it) }
        builder.setDataState(dataState)
            .setAirplaneMode(
                info.airplaneMode
            )

        // From here down, each optional network metric is set only when it is non-null, so a
        // missing reading is left out of the message instead of being sent as zero.
        info.signalLevel?.let { builder.setSignalLevel(it) }
        info.simCount?.let { builder.setSimCount(it) }
        info.wifiFrequency?.let { builder.setWifiFrequency(it) }
        info.rxBytes?.let { builder.setRxBytes(it) }
        info.mobileRxBytes?.let { builder.setMobileRxBytes(it) }
        info.txBytes?.let { builder.setTxBytes(it) }
        info.mobileTxBytes?.let { builder.setMobileTxBytes(it) }
        info.totalBytes?.let { builder.setTotalBytes(it) }
        info.mobileTotalBytes?.let { builder.setMobileTotalBytes(it) }
        info.operatorName?.let { builder.setOperatorName(it) }
        info.simOperatorName?.let { builder.setSimOperatorName(it) }
        info.metered?.let { builder.setMetered(it) }
        info.vpn?.let { builder.setVpn(it) }
        info.linkDownstreamBandwidth?.let { builder.setLinkDownstreamBandwidth(it) }
        info.linkUpstreamBandwidth?.let { builder.setLinkUpstreamBandwidth(it) }
        info.wifiBand?.let { builder.setWifiBand(it) }
        // A null signalStrengths list and an empty one produce the same result: no repeated
        // entries.
        info.signalStrengths?.map { toTrackStatsProto(it) }?.let { builder.addAllSignalStrengths(it) }


        return builder.build()
    }

    /**
     * Exhaustive mapping, also used for cell snapshots. Proto constant names differ in case for
     * the CDMA EV-DO and WCDMA entries, so each one is mapped by hand.
     */
    fun toNetworkTypeProto(info: ReefNetworkType): NetworkType =
        when (info) {
            ReefNetworkType.UNKNOWN -> NetworkType.UNKNOWN
            ReefNetworkType.OTHER -> NetworkType.OTHER
            ReefNetworkType.WIFI -> NetworkType.WIFI
            ReefNetworkType.EDGE -> NetworkType.EDGE
            ReefNetworkType.GPRS -> NetworkType.GPRS
            ReefNetworkType.LTE -> NetworkType.LTE
            ReefNetworkType.EHRPD -> NetworkType.EHRPD
            ReefNetworkType.HSDPA -> NetworkType.HSDPA
            ReefNetworkType.HSUPA -> NetworkType.HSUPA
            ReefNetworkType.CDMA -> NetworkType.CDMA
            ReefNetworkType.CDMAEVDOREV0 -> NetworkType.CDMAEVDORev0
            ReefNetworkType.CDMAEVDOREVA -> NetworkType.CDMAEVDORevA
            ReefNetworkType.CDMAEVDOREVB -> NetworkType.CDMAEVDORevB
            ReefNetworkType.WCDMA_UMTS -> NetworkType.WcdmaUmts
        }

    /**
     * Converts one cell reading. Network type, registration, operator, cell id and connection
     * status are required. The radio identifiers further down are optional.
     */
    fun toCellSnapshotProto(info: CellSnapshot): NetworkInterfaceProto {
        val networkB = NetworkInterfaceProto.newBuilder()
            .setNetworkType(toNetworkTypeProto(info.networkType))
            .setRegistered(info.registered)
            .setMcc(info.mcc.toString())
            .setMnc(info.mnc.toString())
            .addAllSignalStrengths(info.signalStrengths.map { toTrackStatsProto(it) })
            .setOperatorName(info.operatorName)
            .setCellId(info.cellId)
            .setConnectionStatus(info.connectionStatus)

        // Int32Value wrappers let the receiver tell an absent value from a real zero. For example,
        // channel 0 is sent as a wrapper holding 0, while a null channel leaves the field unset.
        info.bandwidth?.let { networkB.setBandwidth(Int32Value.newBuilder().setValue(it).build()) }
        info.channel?.let { networkB.setChannel(Int32Value.newBuilder().setValue(it).build()) }
        // nci goes through toInt() before wrapping, because Int32Value holds a 32-bit int.
        info.nci?.let { networkB.setNci(Int32Value.newBuilder().setValue(it.toInt()).build()) }
        info.pci?.let { networkB.setPci(Int32Value.newBuilder().setValue(it).build()) }
        info.tac?.let { networkB.setTac(Int32Value.newBuilder().setValue(it).build()) }

        return networkB.build()
    }

    /**
     * Builds signal statistics. It is shared by network-level and per-cell signal strengths.
     */
    fun toTrackStatsProto(info: ReefTrackStatsInfo): TrackStatsProto {
        val tsb = TrackStatsProto.newBuilder()

        info.asu?.let { tsb.setAsu(it) }
        info.dbm?.let { tsb.setDbm(it) }
        info.signalQuality?.let { tsb.setSignalQuality(it) }

        // The levels are only written when there is no single level
        val level = info.level
        // The let block returns the builder whenever level is non-null, so levelSet is true
        // exactly when a single level exists. For example, with level present and levels present,
        // only level is written. With level null and levels present, levels is written.
        val levelSet = level?.let { tsb.setLevel(toRangeProto(it)) } != null
        if (!levelSet) {
            // toRangeSetProto returns a builder. The generated setter that accepts a builder
            // builds it.
            info.levels?.let { tsb.setLevels(toRangeSetProto(it)) }
        }

        // Uplink is optional and mapped through toRangePairProto.
        info.uplink?.let { tsb.setUplink(it.let(::toRangePairProto)) }

        return tsb.build()
    }

    /**
     * Image, position and videoId are each optional. An empty ReefPlaybackInfo yields an empty
     * PlaybackProto.
     */
    fun toPlaybackProto(info: ReefPlaybackInfo): PlaybackProto {
        val pb = PlaybackProto.newBuilder()
        info.image?.let { image ->
            pb.setImage(toImageProto(image))
        }
        info.position?.let { pb.setPosition(it) }
        info.videoId?.let { pb.setVideoId(it) }
        return pb.build()
    }

    /**
     * fragmentId, bitrate, size and codec are required. The four nullable timings use -1 to mean
     * absent. For example, a null loadTime is sent as -1, while a measured 0 stays 0.
     */
    fun toAudioFragmentProto(info: ReefAudioFragmentInfo): AudioFragmentProto =
        AudioFragmentProto.newBuilder()
            .setFragmentId(info.fragmentId)
            .setBitrate(info.bitrate)
            .setSize(info.size)
            .setLoadTime(info.loadTime ?: -1)
            .setStallTime(info.stallTime ?: -1)
            .setBufferLength(info.bufferLength ?: -1)
            .setCodec(info.codec)
            .setLatency(info.latency ?: -1)
            .build()

    /**
     * A null flag map leaves the flags field unset. An empty map still sets an empty FlagMapProto.
     */
    fun toFlagsProto(info: ReefFlagsInfo): FlagsProto {
        val fb = FlagsProto.newBuilder()
        info.flags?.let { fb.setFlags(toFlagMapProto(it)) }
        return fb.build()
    }

    /**
     * A null players list and an empty one produce the same result: no players.
     */
    fun toStreamsProto(info: ReefStreamsInfo): StreamsProto {
        val sb = StreamsProto.newBuilder()
        info.players?.let { list ->
            sb.addAllPlayers(list.map { toPlayerProto(it) })
        }
        return sb.build()
    }

    /**
     * Every player attribute is optional and copied only when non-null. No sentinels are used,
     * unlike toTrackProto.
     */
    fun toPlayerProto(info: NorsaTiaInfo): PlayerProto {
        val pb = PlayerProto.newBuilder()
        info.width?.let { pb.setWidth(it) }
        info.averageBitrate?.let { pb.setAverageBitrate(it) }
        info.selectionFlags?.let { pb.setSelectionFlags(it) }
        info.encoderDelay?.let { pb.setEncoderDelay(it) }
        info.sampleRate?.let { pb.setSampleRate(it) }
        info.selected?.let { pb.setSelected(it) }
        info.language?.let { pb.setLanguage(it) }
        info.id?.let { pb.setId(it) }
        info.containerMimeType?.let { pb.setContainerMimeType(it) }
        info.peakBitrate?.let { pb.setPeakBitrate(it) }
        info.label?.let { pb.setLabel(it) }
        info.secure?.let { pb.setSecure(it) }
        info.sampleMimeType?.let { pb.setSampleMimeType(it) }
        info.channelCount?.let { pb.setChannelCount(it) }
        info.roleFlags?.let { pb.setRoleFlags(it) }
        info.rotationDegrees?.let { pb.setRotationDegrees(it) }
        info.bitrate?.let { pb.setBitrate(it) }
        info.drmScheme?.let { pb.setDrmScheme(it) }
        info.hdr?.let { pb.setHdr(it) }
        info.height?.let { pb.setHeight(it) }
        info.adaptive?.let { pb.setAdaptive(it) }
        info.codecs?.let { pb.setCodecs(it) }
        return pb.build()
    }

    /**
     * Exhaustive quality mapping shared by content state and by content's quality, maxQuality and
     * autoQuality.
     */
    fun toQualityProto(info: ReefContentQuality): ContentState.Quality =
        when (info) {
            ReefContentQuality.UNKNOWN -> ContentState.Quality.UNKNOWN
            ReefContentQuality.AUTO -> ContentState.Quality.AUTO
            ReefContentQuality.P144 -> ContentState.Quality.P144
            ReefContentQuality.P240 -> ContentState.Quality.P240
            ReefContentQuality.P360 -> ContentState.Quality.P360
            ReefContentQuality.P480 -> ContentState.Quality.P480
            ReefContentQuality.P720 -> ContentState.Quality.P720
            ReefContentQuality.P1080 -> ContentState.Quality.P1080
            ReefContentQuality.P1440 -> ContentState.Quality.P1440
            ReefContentQuality.P2160 -> ContentState.Quality.P2160
        }

    /**
     * All five size values are copied as-is, with no null handling.
     */
    fun toSizeProto(info: ReefSizeInfo): SizeProto =
        SizeProto.newBuilder()
            .setScale(info.scale)
            .setHeight(info.height)
            .setWidth(info.width)
            .setSurfaceHeight(info.surfaceHeight)
            .setSurfaceWidth(info.surfaceWidth)
            .build()

    /**
     * trackIndex and the boolean flags are required. Missing text fields become "" and missing
     * numbers become -1. For example, a track with no height and no language is sent with height
     * -1 and language "".
     */
    fun toTrackProto(info: ReefTrackInfo): TrackProto =
        TrackProto.newBuilder()
            .setTrackIndex(info.trackIndex)
            .setMimeType(info.mimeType ?: "")
            .setSelected(info.selected)
            .setSupported(info.supported)
            .setHeight(info.height ?: -1)
            .setLanguage(info.language ?: "")
            .setChannels(info.channels ?: -1)
            .setSampleRate(info.sampleRate ?: -1)
            .setLabel(info.label ?: "")
            .setCodecs(info.codecs ?: "")
            .setBitrate(info.bitrate ?: -1)
            .setAdaptive(info.adaptive)
            .setForced(info.forced)
            .build()

    /**
     * A null track list leaves the repeated field empty, the same as an empty list.
     */
    fun toTracksProto(info: ReefTracksInfo): TracksProto {
        val tb = TracksProto.newBuilder()
        info.tracks?.let { list ->
            tb.addAllTracks(list.map { toTrackProto(it) })
        }
        return tb.build()
    }

    /**
     * Device identity, screen, CPU and RAM values are required. Only carrierName is optional.
     */
    fun toDeviceStateProto(info: DeviceState): ReefProtocol.DeviceState {
        val devB = ReefProtocol.DeviceState.newBuilder()
            .setBrand(info.brand)
            .setOsName(info.osName)
            .setOsVersion(info.osVersion)
            .setManufacturer(info.manufacturer)
            .setModel(info.model)
            .setType(
                when (info.type) {
                    // Only PHONE and TABLET are recognized. Any other type, including one added to
                    // DeviceState.Type later, is sent as UNKNOWN.
                    DeviceState.Type.PHONE -> ReefProtocol.DeviceState.Type.PHONE
                    DeviceState.Type.TABLET -> ReefProtocol.DeviceState.Type.TABLET
                    else -> ReefProtocol.DeviceState.Type.UNKNOWN
                }
            )
            .setScreenWidth(info.screenWidth)
            .setScreenHeight(info.screenHeight)
            .setCpuCount(info.cpuCount)
            .setRamSize(info.ramSize)

        // Left unset when no carrier name is known.
        info.carrierName?.let { devB.setCarrierName(it) }

        return devB.build()
    }

    // location
    fun toLocationProto(info: ReefLocationInfo): LocationState {
        // Source and time are always written. A source other than GPS, NETWORK or PASSIVE falls to
        // the else branch and is reported as GPS.
        val lb = LocationState.newBuilder()
            .setSource(
                when (info.source) {
                    ReefLocationSource.GPS -> LocationState.Source.GPS
                    ReefLocationSource.NETWORK -> LocationState.Source.NETWORK
                    ReefLocationSource.PASSIVE -> LocationState.Source.PASSIVE
                    else -> LocationState.Source.GPS
                }
            )
            .setTime(info.time)

        // Accuracy, age, coordinates, speed and altitude are optional. Each one is wrapped so a
        // missing value stays distinguishable from 0.
        info.accuracy?.let { lb.setAccuracy(FloatValue.newBuilder().setValue(it).build()) }
        info.age?.let { lb.setAge(Int64Value.newBuilder().setValue(it).build()) }
        // Latitude and longitude are narrowed with toFloat() because FloatValue holds a 32-bit
        // float.
        info.latitude?.let { lb.setLatitude(FloatValue.newBuilder().setValue(it.toFloat())) }
        info.longitude?.let { lb.setLongitude(FloatValue.newBuilder().setValue(it.toFloat()).build()) }
        info.speed?.let { lb.setSpeed(FloatValue.newBuilder().setValue(it).build()) }
        info.altitude?.let { lb.setAltitude(FloatValue.newBuilder().setValue(it).build()) }


        return lb.build()
    }

    // content
    fun toContentStateProto(info: ReefContentStateInfo): ContentState {
        // Quality and type are always set. Both mappings are exhaustive, so new enum constants
        // must be handled here.
        val csb = ContentState.newBuilder()
            .setQuality(toQualityProto(info.quality))
            .setType(
                when (info.type) {
                    ReefContentType.UNDEFINED -> ContentState.Type.UNDEFINED
                    ReefContentType.VIDEO -> ContentState.Type.VIDEO
                    ReefContentType.GIF -> ContentState.Type.GIF
                    ReefContentType.LIVE -> ContentState.Type.LIVE
                    ReefContentType.CLIP -> ContentState.Type.CLIP
                    ReefContentType.STORY -> ContentState.Type.STORY
                }
            )

        // Content id, duration, source, format and owner are copied only when present.
        info.contentId?.let { csb.setContentId(it) }
        info.duration?.let { csb.setDuration(it) }
        info.source?.let { csb.setSource(it) }
        info.format?.let { csb.setFormat(it) }
        info.ownerId?.let { csb.setOwnerId(it) }

        return csb.build()
    }

    /**
     * Every image field is required, including url and format.
     */
    fun toImageProto(info: ReefImageInfo): ImageProto =
        ImageProto.newBuilder()
            .setBytes(info.bytes)
            .setWidth(info.width)
            .setStatus(info.status)
            .setLoadTime(info.loadTime)
            .setUrl(info.url)
            .setCached(info.cached)
            .setDecodeTime(info.decodeTime)
            .setFormat(info.format)
            .setHeight(info.height)
            .setSource(info.source)
            .build()

    /**
     * Only the index is required. Bitrate, height and frame rate use wrappers so that 0 is not
     * mistaken for absent.
     */
    fun toSegmentProto(info: ReefSegmentInfo): SegmentProto {
        val sb = SegmentProto.newBuilder()
            .setIndex(info.index)
        info.bitrate?.let { sb.setBitrate(Int32Value.newBuilder().setValue(it).build()) }
        info.codec?.let { sb.setCodec(it) }
        info.height?.let { sb.setHeight(Int32Value.newBuilder().setValue(it).build()) }
        info.frameRate?.let { sb.setFrameRate(FloatValue.newBuilder().setValue(it).build()) }
        return sb.build()
    }

    /**
     * Returns the unbuilt builder. Its only caller here, toTrackStatsProto, passes it to
     * setLevels.
     */
    fun toRangeSetProto(info: ReefRangeSetInfo): RangeSetProto.Builder {
        val rsb = RangeSetProto.newBuilder()
        // Each of the six statistics is optional and set independently, so a partial set such as
        // only min and max is allowed.
        info.min?.let { rsb.setMin(Int32Value.newBuilder().setValue(it).build()) }
        info.max?.let { rsb.setMax(Int32Value.newBuilder().setValue(it).build()) }
        info.mean?.let { rsb.setMean(Int32Value.newBuilder().setValue(it).build()) }
        info.median?.let { rsb.setMedian(Int32Value.newBuilder().setValue(it).build()) }
        info.lowerQuartile?.let { rsb.setLowerQuartile(Int32Value.newBuilder().setValue(it).build()) }
        info.upperQuartile?.let { rsb.setUpperQuartile(Int32Value.newBuilder().setValue(it).build()) }
        return rsb
    }

    /**
     * Returns an unbuilt builder, like toRangeSetProto. It is used for the single level in
     * toTrackStatsProto.
     */
    fun toRangeProto(info: ReefRangeInfo): RangeProto.Builder {
        val rb = RangeProto.newBuilder()
        info.min?.let { rb.setMin(Int32Value.newBuilder().setValue(it).build()) }
        info.max?.let { rb.setMax(Int32Value.newBuilder().setValue(it).build()) }
        return rb
    }


    /**
     * All six cell identifiers are required. This helper is reached only through the cellular
     * field of toContentProto.
     */
    fun toCellularInfoProto(info: ReefCellularInfo): CellularProto =
        CellularProto.newBuilder()
            .setLac(info.lac)
            .setTac(info.tac)
            .setPci(info.pci)
            .setMcc(info.mcc)
            .setMnc(info.mnc)
            .setCellId(info.cellId)
            .build()

    /**
     * HashMap iteration order is unspecified, so entry order in the message may differ between
     * runs. Keys cannot repeat because they come from a map.
     */
    fun toFlagMapProto(map: HashMap<String, Boolean>): FlagMapProto {
        val fb = FlagMapProto.newBuilder()
        map.forEach { (k, v) ->
            fb.addEntries(FlagEntryProto.newBuilder().setKey(k).setValue(v).build())
        }
        return fb.build()
    }

    /**
     * Each side is optional and sent as text through a string template. For example, a first value
     * of 250 becomes "250", and a null second leaves that field unset.
     */
    fun toPairProto(info: ReefPairInfo): PairProto =
        PairProto.newBuilder()
            .apply {
                info.first?.let { setFirst("${it}") }
                info.second?.let { setSecond("${it}") }
            }
            .build()

    /**
     * Upper and lower bounds are optional and wrapped independently.
     */
    fun toRangePairProto(info: ReefRangePairInfo): RangePairProto {
        val b = RangePairProto.newBuilder()

        info.upper?.let { b.setUpper(Int32Value.newBuilder().setValue(it).build()) }
        info.lower?.let { b.setLower(Int32Value.newBuilder().setValue(it).build()) }
        return b.build()
    }

    /**
     * Length and duration are both required.
     */
    fun toBufferProto(info: ReefBufferInfo): BufferProto {
        return BufferProto.newBuilder()
            .setLength(info.length)
            .setDuration(info.duration)
            .build()
    }

    /**
     * Only contentId is required at the start. Fullscreen, visible and volume are also always
     * written further down. Everything else is optional.
     */
    fun toContentProto(info: ReefContentInfo): ContentProto {
        val eventB = ContentProto.newBuilder()


        eventB
            .setContentId(info.contentId)

        // The numeric metrics here use wrapper types, so a reported 0 bitrate or 0 dropped frames
        // stays distinct from a missing one.
        info.bitrate?.let { eventB.setBitrate(Int32Value.newBuilder().setValue(it).build()) }
        info.quality?.let { eventB.setQuality(toQualityProto(it)) }
        info.playbackSpeed?.let { eventB.setPlaybackSpeed(it) }
        info.position?.let { eventB.setPosition(Int64Value.newBuilder().setValue(it).build()) }
        info.duration?.let { eventB.setDuration(Int64Value.newBuilder().setValue(it).build()) }
        info.bufferedPosition?.let { eventB.setBufferedPosition(Int64Value.newBuilder().setValue(it).build()) }
        info.watchedTime?.let { eventB.setWatchedTime(Int64Value.newBuilder().setValue(it).build()) }
        info.droppedFrames?.let { eventB.setDroppedFrames(Int32Value.newBuilder().setValue(it).build()) }
        info.cdnHost?.let { eventB.setCdnHost(it) }
        info.bytesLoaded?.let { eventB.setBytesLoaded(it) }
        info.startupTime?.let { eventB.setStartupTime(it) }
        info.stallCount?.let { eventB.setStallCount(it) }
        // Cellular details are attached only when present, through toCellularInfoProto.
        info.cellular?.let { eventB.setCellular(toCellularInfoProto(it)) }
        // fullscreen, visible and volume are written even at their default values, so they must
        // never be null on ReefContentInfo.
        eventB.setFullscreen(info.fullscreen)
        info.maxQuality?.let { eventB.setMaxQuality(toQualityProto(it)) }
        eventB.setVisible(info.visible)
        eventB.setVolume(info.volume)
        // Quality, maxQuality and autoQuality all share the toQualityProto mapping.
        info.autoQuality?.let { eventB.setAutoQuality(toQualityProto(it)) }
        return eventB.build()
    }

    /**
     * Current and total are both required.
     */
    fun toCountProto(info: ReefCountInfo): CountProto =
        CountProto.newBuilder()
            .setCurrent(info.current)
            .setTotal(info.total)
            .build()
    // endregion

    override fun serializeSessions(sessions: List<ReefSessionInfo>): ByteArray {
        // Serializes the whole session batch in one call. An empty list yields a batch with no
        // entries, which serializes to an empty array.
        return toSessionBatchProto(sessions).toByteArray()
    }

    override fun serializeEvents(events: List<ReefEventInfo>): ByteArray {
        // Serializes the whole event batch in one call. Mapping happens eagerly, so one bad event
        // fails the entire batch.
        return toEventBatchProto(events).toByteArray()
    }

    /**
     * Fed from the same DeviceState payload as toDeviceStateProto. DEBUG maps to DEVELOPMENT and
     * RELEASE maps to PRODUCTION. Any other build type is sent as UNKNOWN.
     */
    fun toAppStateProto(info: DeviceState): ApplicationState =
        ApplicationState.newBuilder()
            .setPackageName(info.appPackage)
            .setVersion(info.appVersion)
            .setBuildType(
                when (info.buildType) {
                    ReefBuildType.BETA -> ApplicationState.BuildType.BETA
                    ReefBuildType.DEBUG -> ApplicationState.BuildType.DEVELOPMENT
                    ReefBuildType.RELEASE -> ApplicationState.BuildType.PRODUCTION
                    else -> ApplicationState.BuildType.UNKNOWN
                }
            )
            .build()
}
