/*
 * Converts the client's reef model objects into protobuf messages and serializes lists of them to
 * bytes for PayloadEncoder. encodeRecords builds a request list in which each ReefEvent3 becomes
 * one event message. The event's reason picks the event type, its header values are copied, and
 * each element of its events list is routed by runtime type to a to*Proto method that fills one
 * sub-message. encodeEntries does the same for stream infos through toStreamListProto. The mapper
 * keeps no state, so its methods can be called in any order, and most nullable model values end up
 * as unset fields rather than defaults.
 */
package reef.mapper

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
import reef.model.ClientInfo
import reef.model.ContentSnapshot
import reef.model.PlayerSnapshot
import reef.model.ReefBandwidth
import reef.model.ReefBitrateInfo
import reef.model.ReefEvent2
import reef.model.ReefEvent3
import reef.model.ReefEventSdkInfo
import reef.model.ReefExperiments
import com.vk.elsalio.dto.ReefLocation
import reef.model.ReefLocationPair
import reef.model.ReefMetaBatch
import reef.model.ReefPlayerState
import reef.model.ReefStreamInfo
import reef.model.ReefTrackList
import reef.model.ReefUserInfo
import reef.model.NetworkState
import reef.model.DeviceState2
import reef.info.CellData
import reef.info.CellInfo2
import reef.info.ReefRange
import reef.info.ReefSegment
import reef.info.ReefSegmentRange
import reef.info.ReefTrackInfo
import reef.proto.ReefAdProto
import reef.proto.ReefAppProto
import reef.proto.ReefBandwidthProto
import reef.proto.ReefBitrateProto
import reef.proto.ReefBoolEntryProto
import reef.proto.ReefBuildProto
import reef.proto.ReefContentProto
import reef.proto.ReefCounterProto
import reef.proto.ReefDeviceProto
import reef.proto.ReefEventProto
import reef.proto.ReefEventsProto
import reef.proto.ReefExperimentsProto
import reef.proto.ReefFrameProto
import reef.proto.ReefLocationProto
import reef.proto.ReefMapProto
import reef.proto.ReefMetaProto
import reef.proto.ReefNetworkSampleProto
import reef.proto.ReefNetworkTypeProto
import reef.proto.ReefPlaybackProto
import reef.proto.ReefPlayerStateProto
import reef.proto.ReefRangeProto
import reef.proto.ReefSdkProto
import reef.proto.ReefRequestListProto
import reef.proto.ReefSegmentProto
import reef.proto.ReefSegmentRangeProto
import reef.proto.ReefStatsProto
import reef.proto.ReefStreamListProto
import reef.proto.ReefStreamProto
import reef.proto.ReefTrackProto

/**
 * Stateless mapper: each method starts a fresh builder and returns a built message, except the two
 * range helpers, which return builders.
 */
class ReefProtoMapper : PayloadEncoder {
    /**
     * Builds one event message: the type comes from the request reason, header fields are copied,
     * then each attached model object fills its matching sub-message.
     */
    fun toRequestProto(event: ReefEvent3): ReefEventProto {
        // With no else branch, this when must cover every reason, so a new reason won't compile
        // until it is mapped here. Several reasons collapse: network and reachability changes both
        // become NETWORK_TYPE_CHANGE, automatic and manual bitrate changes share
        // PLAYBACK_BITRATE_CHANGE, and buffering updates, audio fragment and image events are sent
        // as UNKNOWN.
        val t = when (event.reason) {
            ReefRequestReason.UNKNOWN -> ReefEventProto.EventType.UNKNOWN
            ReefRequestReason.HEARTBEAT_APP -> ReefEventProto.EventType.APP_HEARTBEAT
            ReefRequestReason.HEARTBEAT_PLAYER -> ReefEventProto.EventType.PLAYBACK_HEARTBEAT
            ReefRequestReason.NETWORK_CHANGED -> ReefEventProto.EventType.NETWORK_TYPE_CHANGE
            ReefRequestReason.REACHABILITY_CHANGED -> ReefEventProto.EventType.NETWORK_TYPE_CHANGE
            ReefRequestReason.APP_WAKEUP -> ReefEventProto.EventType.APP_WAKEUP
            ReefRequestReason.APP_BACKGROUND -> ReefEventProto.EventType.APP_BACKGROUND
            ReefRequestReason.PLAYBACK_ERROR -> ReefEventProto.EventType.PLAYBACK_ERROR
            ReefRequestReason.PLAYBACK_PAUSE -> ReefEventProto.EventType.PLAYBACK_PAUSE
            ReefRequestReason.PLAYBACK_RESUME -> ReefEventProto.EventType.PLAYBACK_RESUME
            ReefRequestReason.PLAYBACK_SEEK_END -> ReefEventProto.EventType.PLAYBACK_SEEK_STOP
            ReefRequestReason.PLAYBACK_SEEK_START -> ReefEventProto.EventType.PLAYBACK_SEEK_START
            ReefRequestReason.PLAYBACK_START -> ReefEventProto.EventType.PLAYBACK_PLAY
            ReefRequestReason.PLAYBACK_STOP -> ReefEventProto.EventType.PLAYBACK_STOP
            ReefRequestReason.BITRATE_CHANGED_ACTUAL -> ReefEventProto.EventType.PLAYBACK_BITRATE_CHANGE_ACTUAL
            ReefRequestReason.BITRATE_CHANGED_AUTOMATICALLY -> ReefEventProto.EventType.PLAYBACK_BITRATE_CHANGE
            ReefRequestReason.BITRATE_CHANGED_MANUALLY -> ReefEventProto.EventType.PLAYBACK_BITRATE_CHANGE
            ReefRequestReason.BUFFERING_ENDED -> ReefEventProto.EventType.PLAYBACK_BUFFERING_STOP
            ReefRequestReason.BUFFERING_STARTED -> ReefEventProto.EventType.PLAYBACK_BUFFERING_START
            ReefRequestReason.BUFFERING_UPDATED -> ReefEventProto.EventType.UNKNOWN
            ReefRequestReason.UX_PLAYBACK_PLAY -> ReefEventProto.EventType.UX_PLAYBACK_PLAY
            ReefRequestReason.AUDIO_FRAGMENT_LOADED -> ReefEventProto.EventType.UNKNOWN
            ReefRequestReason.AUDIO_FRAGMENT_STALLED -> ReefEventProto.EventType.UNKNOWN
            ReefRequestReason.IMAGES_IMAGE_LOADED -> ReefEventProto.EventType.UNKNOWN
        }

        // Header fields are always written, copied without conversion or null checks.
        val b = ReefEventProto.newBuilder()
            .setReefId(event.reefId)
            .setSequenceNumber(event.sequenceNumber)
            .setEventType(t)
            .setTimestamp(event.timestamp)
            .setTriggerTimestamp(event.triggerTimestamp)
            .setTimezone(event.timezone)
            .setApplicationStartTime(event.applicationStartTime)
            .setBootElapsedTime(event.bootElapsedTime)

        // A when takes the first branch whose type matches, so an element matching more than one
        // type is handled only by the earliest branch. Singular fields are replaced, so a later
        // element of the same type overwrites an earlier one, while track lists accumulate through
        // addAll. Elements of any other type are dropped silently.
        for (e in event.events) {
            when (e) {
                is ReefPlayerState -> b.setPlayback(this.toPlayerStateProto(e))
                is ReefBandwidth -> b.setBandwidth(this.toBandwidthProto(e))
                is NetworkState -> b.setNetwork(this.toNetworkStateProto(e))
                is ReefLocation -> b.setLocation(this.toLocationProto(e))
                is ReefLocationPair -> {
                    // A pair can fill both, one or neither location field; a null side leaves that
                    // field unset.
                    if (e.primary != null) {
                        b.setPrimaryLocation(this.toLocationProto(e.primary!!))
                    }
                    if (e.secondary != null) {
                        b.setSecondaryLocation(this.toLocationProto(e.secondary!!))
                    }
                }
                is ContentSnapshot -> b.setContent(this.toContentProto(e))
                is ClientInfo -> b.setAd(this.toAdProto(e))
                is DeviceState2 -> b.setApp(this.toAppProto(e))
                is DeviceState -> b.setDevice(this.toDeviceProto(e)).setBuild(this.toBuildProto(e))
                is ReefTrackList -> b.addAllTracks(e.tracks.map { this.toTrackProto(it) })
                is ReefMetaBatch -> b.setMeta(this.toMetaProto(e))
                is ReefExperiments -> b.setExperiments(this.toExperimentsProto(e))
                is ReefEvent2 -> b.setEvents(this.toEventProto(e))
                is ReefEventSdkInfo -> b.setSdk(this.toSdkProto(e))
                else -> {
                }
            }
        }

        return b.build()
    }

    /**
     * Experiment flags go into the shared boolean-map format built by toBoolMapProto.
     */
    fun toExperimentsProto(experiments: ReefExperiments): ReefExperimentsProto {
        val b = ReefExperimentsProto.newBuilder()

        b.setFlags(this.toBoolMapProto(experiments.experiments))

        return b.build()
    }

    fun toTrackProto(track: ReefTrackInfo): ReefTrackProto {
        // The frequency is always written; bssid and signal level stay unset when null rather
        // than being sent as empty or 0.
        val b = ReefTrackProto.newBuilder().setFrequency(track.frequency)

        if (track.bssid != null)
            b.setBssid(track.bssid!!)
        if (track.signalLevel != null)
            // The FloatValue wrapper lets a signal level of 0 differ from an absent one.
            b.setSignalLevel(FloatValue.newBuilder().setValue(track.signalLevel!!.toFloat()).build())

        return b.build()
    }

    /**
     * Produces one event message per input, in input order; an empty list yields a message with no
     * events.
     */
    fun toRequestListProto(events: List<ReefEvent3>): ReefRequestListProto {
        val b = ReefRequestListProto.newBuilder()
        return b.addAllEvents(events.map { toRequestProto(it) }).build()
    }

    /**
     * Serialized bytes of the stream list built from the entries.
     */
    override fun encodeEntries(entries: List<ReefStreamInfo>): ByteArray {
        return this.toStreamListProto(entries).toByteArray()
    }

    /**
     * Serialized bytes of the request list, one event message per record.
     */
    override fun encodeRecords(events: List<ReefEvent3>): ByteArray {
        return this.toRequestListProto(events).toByteArray()
    }

    /**
     * Only the build type is written to this message.
     */
    fun toBuildProto(state: DeviceState): ReefBuildProto {
        val t = ReefBuildProto.newBuilder()

        // DEBUG is reported as DEVELOPMENT and RELEASE as PRODUCTION; any other value becomes
        // UNKNOWN.
        val type = when (state.buildType) {
            ReefBuildType.BETA -> ReefBuildProto.BuildType.BETA
            ReefBuildType.DEBUG -> ReefBuildProto.BuildType.DEVELOPMENT
            ReefBuildType.RELEASE -> ReefBuildProto.BuildType.PRODUCTION
            else -> ReefBuildProto.BuildType.UNKNOWN
        }

        return t
            .setBuildType(type)
            .build()
    }

    /**
     * Every bitrate field is copied directly; none is optional here.
     */
    fun toBitrateProto(info: ReefBitrateInfo): ReefBitrateProto {
        return ReefBitrateProto.newBuilder()
            .setTimestamp(info.timeStamp)
            .setWidth(info.widthPx)
            .setHeight(info.heightPx)
            .setBitrate(info.bitrate)
            .setAverageBitrate(info.avgBitrate)
            .setFileSize(info.fileSize)
            .build()
    }

    /**
     * Cell id and area code are sent as text, so a cell id of 12345 becomes "12345". The network
     * type goes through the same mapping used for the overall connection.
     */
    fun toNetworkSampleProto(cell: CellInfo2): ReefNetworkSampleProto {
        val b = ReefNetworkSampleProto.newBuilder()
            .setNetworkType(this.toNetworkTypeProto(cell.networkType))
            .setRegistered(cell.registered)
            .setCellId(cell.cellId.toString())
            .setAreaCode(cell.areaCode.toString())
            .setActive(cell.isActive)
            .setTimestamp(cell.timestamp)
            .setChannel(cell.channel)
            .setOperatorName(cell.operatorName)

        // Signal readings use Int32Value wrappers, so a reading of 0 still differs from a missing
        // one. Each reading is narrowed with toInt before wrapping.
        if (cell.rssi != null)
            b.setRssi(Int32Value.newBuilder().setValue(cell.rssi!!.toInt()).build())
        if (cell.rsrp != null)
            b.setRsrp(Int32Value.newBuilder().setValue(cell.rsrp!!.toInt()).build())
        if (cell.rsrq != null)
            b.setRsrq(Int32Value.newBuilder().setValue(cell.rsrq!!.toLong().toInt()).build())
        if (cell.snr != null)
            b.setSnr(Int32Value.newBuilder().setValue(cell.snr!!.toInt()).build())
        if (cell.cqi != null)
            b.setCqi(Int32Value.newBuilder().setValue(cell.cqi!!.toInt()).build())

        return b.build()
    }

    /**
     * The client's hash is sent as the client id, together with its version.
     */
    fun toAdProto(client: ClientInfo): ReefAdProto {
        val b = ReefAdProto.newBuilder()
            .setClientId(client.hash)
            .setClientVersion(client.version)

        return b.build()
    }

    /**
     * Quality and content type are always written; the remaining content fields are set only when
     * non-null.
     */
    fun toContentProto(snapshot: ContentSnapshot): ReefContentProto {
        val b = ReefContentProto.newBuilder()
        val q = this.toQualityProto(snapshot.capacity)
        // Maps content types one to one; with no else branch, a new content type won't compile
        // until it is mapped here.
        val t = when (snapshot.contentType) {
            ReefContentType.UNDEFINED -> ReefContentProto.ContentType.UNDEFINED
            ReefContentType.CLIP -> ReefContentProto.ContentType.CLIP
            ReefContentType.LIVE -> ReefContentProto.ContentType.LIVE
            ReefContentType.STORY -> ReefContentProto.ContentType.STORY
            ReefContentType.GIF -> ReefContentProto.ContentType.GIF
            ReefContentType.VIDEO -> ReefContentProto.ContentType.VIDEO
        }

        b.setQuality(q).setContentType(t)

        if (snapshot.contentId != null)
            b.setContentId(snapshot.contentId!!)

        // Start time and buffer size are widened to Long before they are set.
        if (snapshot.startedAtMillis != null)
            b.setStartedAt(snapshot.startedAtMillis!!.toLong())

        if (snapshot.deliveryId != null)
            b.setDeliveryId(snapshot.deliveryId!!)

        if (snapshot.bufferSize != null)
            b.setBufferSize(snapshot.bufferSize!!.toLong())

        if (snapshot.host != null)
            b.setHost(snapshot.host!!)

        return b.build()
    }

    /**
     * Device details; session id, power, charging, battery and airplane state are copied as they
     * are.
     */
    fun toDeviceProto(state: DeviceState): ReefDeviceProto {
        val b = ReefDeviceProto.newBuilder()
        // Only phones and tablets keep a type; anything else is sent as UNKNOWN.
        val t = when (state.deviceType) {
            DeviceState.Type.PHONE -> ReefDeviceProto.DeviceType.PHONE
            DeviceState.Type.TABLET -> ReefDeviceProto.DeviceType.TABLET
            else -> ReefDeviceProto.DeviceType.UNKNOWN
        }

        b
            .setDeviceId(state.deviceId)
            .setManufacturer(state.manufacturer)
            .setModel(state.model)
            .setOsName(state.osName)
            .setOsVersion(state.osVersion)
            .setDeviceType(t)
            .setSessionId(state.sessionId)
            .setPowerSaveMode(state.isPowerSaveMode)
            .setCharging(state.isCharging)
            .setBatteryLevel(state.batteryPct)
            .setAirplaneMode(state.isAirplaneMode)

        // region and the type allocation code are the only optional device fields; all other
        // device fields are always written.
        if (state.region != null)
            b.setRegion(state.region!!)
        if (state.typeAllocationCode != null)
            b.setTypeAllocationCode(state.typeAllocationCode!!)

        return b.build()
    }

    /**
     * Each stream entry carries only its timestamp and message.
     */
    fun toStreamProto(info: ReefStreamInfo): ReefStreamProto {
        val b = ReefStreamProto.newBuilder()

        b
            .setTimestamp(info.timestamp)
            .setMessage(info.message)

        return b.build()
    }

    /**
     * Bandwidth sends only the timestamp and break cause.
     */
    fun toBandwidthProto(bandwidth: ReefBandwidth): ReefBandwidthProto {
        val b = ReefBandwidthProto.newBuilder()

        b
            .setTimestamp(bandwidth.timeStamp)
            .setBreakCause(bandwidth.breakCause)

        return b.build()
    }

    /**
     * Streams keep their input order; an empty list yields an empty message.
     */
    fun toStreamListProto(streams: List<ReefStreamInfo>): ReefStreamListProto {
        val b = ReefStreamListProto.newBuilder()

        return b
            .addAllStreams(streams.map { toStreamProto(it) })
            .build()
    }

    /**
     * Entry order follows HashMap iteration order, which is neither insertion nor sorted order.
     * Keys are unique because they come from a map, and an empty map yields a message with no
     * entries.
     */
    fun toBoolMapProto(map: HashMap<String, Boolean>): ReefMapProto {
        val b = ReefMapProto.newBuilder()

        for (e in map.entries) {
            b.addEntries(
                ReefBoolEntryProto.newBuilder()
                    .setKey(e.key)
                    .setValue(e.value)
                    .build()
            )
        }

        return b.build()
    }

    /**
     * Every stats field is optional and stays unset when null. Numeric values are narrowed with
     * toInt before they are set.
     */
    fun toStatsProto(player: PlayerSnapshot): ReefStatsProto {
        val b = ReefStatsProto.newBuilder()

        if (player.droppedFrames != null) b.setDroppedFrames(player.droppedFrames!!.toInt())
        if (player.bandwidth != null) b.setBandwidth(player.bandwidth!!.toInt())
        if (player.height != null) b.setHeight(player.height!!.toInt())
        if (player.width != null) b.setWidth(player.width!!.toInt())
        if (player.fps != null) b.setFps(player.fps!!.toInt())
        if (player.muted != null) b.setMuted(player.muted!!)
        if (player.videoCodec != null) b.setVideoCodec(player.videoCodec!!)
        if (player.audioCodec != null) b.setAudioCodec(player.audioCodec!!)
        if (player.container != null) b.setContainer(player.container!!)
        if (player.bufferLength != null) b.setBufferLength(player.bufferLength!!.toInt())
        if (player.decoder != null) b.setDecoder(player.decoder!!)
        if (player.fullscreen != null) b.setFullscreen(player.fullscreen!!)
        if (player.videoMime != null) b.setVideoMime(player.videoMime!!)
        if (player.connectionCount != null) b.setConnectionCount(player.connectionCount!!.toInt())
        if (player.videoBitrate != null) b.setVideoBitrate(player.videoBitrate!!.toInt())
        if (player.audioBitrate != null) b.setAudioBitrate(player.audioBitrate!!.toInt())
        if (player.bufferHealth != null) b.setBufferHealth(player.bufferHealth!!.toInt())
        if (player.audioMime != null) b.setAudioMime(player.audioMime!!)
        if (player.live != null) b.setLive(player.live!!)
        if (player.decoderCount != null) b.setDecoderCount(player.decoderCount!!.toInt())
        if (player.autoplay != null) b.setAutoplay(player.autoplay!!)
        if (player.playerVersion != null) b.setPlayerVersion(player.playerVersion!!)

        return b.build()
    }

    /**
     * A null snapshot list and an empty one both give a meta message with no stats.
     */
    fun toMetaProto(batch: ReefMetaBatch): ReefMetaProto {
        val b = ReefMetaProto.newBuilder()

        batch.snapshots?.let { b.addAllStats(it.map { i -> this.toStatsProto(i) }) }

        return b.build()
    }

    /**
     * Source, accuracy, time and speed are always written as wrapped values; latitude and
     * longitude are written only when present.
     */
    fun toLocationProto(location: ReefLocation): ReefLocationProto {
        val b = ReefLocationProto.newBuilder()
        // Any source other than GPS, NETWORK or PASSIVE is reported as GPS.
        val source = when (location.source) {
            ReefLocationSource.GPS -> ReefLocationProto.Source.GPS
            ReefLocationSource.NETWORK -> ReefLocationProto.Source.NETWORK
            ReefLocationSource.PASSIVE -> ReefLocationProto.Source.PASSIVE
            else -> ReefLocationProto.Source.GPS
        }

        b.setSource(source)

        b.setAccuracy(FloatValue.newBuilder().setValue(location.accuracyMeters.toFloat()).build())
        // The elapsed-realtime reading in nanoseconds goes into an Int64Value.
        b.setTime(Int64Value.newBuilder().setValue(location.elapsedRealtimeNanos.toLong()).build())
        if (location.latitude != null)
            // Coordinates are narrowed to Float. Near 55 degrees the float step is 2^-18, about
            // 3.8e-6 degrees, so positions are rounded to roughly that.
            b.setLatitude(FloatValue.newBuilder().setValue(location.latitude.toDouble().toFloat()))
        if (location.longitude != null)
            b.setLongitude(FloatValue.newBuilder().setValue(location.longitude.toDouble().toFloat()).build())
        b.setSpeed(FloatValue.newBuilder().setValue(location.speedMetersPerSecond.toFloat()).build())

        return b.build()
    }

    /**
     * User info goes into a ReefFrameProto, which serves both the SDK and the named-event
     * messages.
     */
    fun toUserProto(user: ReefUserInfo): ReefFrameProto {
        val b = ReefFrameProto.newBuilder()

        // Every user field is optional and left unset when null.
        user.userId?.let { b.setUserId(it) }
        user.testBucket?.let { b.setTestBucket(it) }
        user.appVersion?.let { b.setAppVersion(it) }
        user.cellMkkMnc?.let { b.setCellMkkMnc(it) }
        user.networkType?.let { b.setNetworkType(it) }
        user.uuid?.let { b.setUuid(it) }
        user.connectionType?.let { b.setConnectionType(it) }
        user.deviceManufacturer?.let { b.setDeviceManufacturer(it) }
        user.deviceModel?.let { b.setDeviceModel(it) }
        user.deviceOs?.let { b.setDeviceOs(it) }

        return b.build()
    }

    /**
     * The user sub-message and SDK version are always set, so userInfo must be non-null; the
     * player version is optional.
     */
    fun toSdkProto(info: ReefEventSdkInfo): ReefSdkProto {
        val b = ReefSdkProto.newBuilder()
            .setUser(this.toUserProto(info.userInfo))
            .setSdkVersion(info.sdkVersion)

        info.playerVersion?.let { b.setPlayerVersion(it) }

        return b.build()
    }

    /**
     * Network state fills a ReefPlayerStateProto. The type, cell lists, roaming, data state and
     * VPN flag are always written.
     */
    fun toNetworkStateProto(state: NetworkState): ReefPlayerStateProto {
        // Maps data states one to one; with no else branch, a new data state won't compile until
        // it is mapped here.
        val states = when (state.dataState) {
            ReefMobileNetworkDataState.DATA_CONNECTED -> ReefPlayerStateProto.DataState.DATA_CONNECTED
            ReefMobileNetworkDataState.DATA_CONNECTING -> ReefPlayerStateProto.DataState.DATA_CONNECTING
            ReefMobileNetworkDataState.DATA_DISCONNECTED -> ReefPlayerStateProto.DataState.DATA_DISCONNECTED
            ReefMobileNetworkDataState.DATA_SUSPENDED -> ReefPlayerStateProto.DataState.DATA_SUSPENDED
            ReefMobileNetworkDataState.DATA_UNKNOWN -> ReefPlayerStateProto.DataState.DATA_UNKNOWN
        }

        // The three cell lists are each converted on their own through toNetworkSampleProto, so a
        // cell in more than one list is sent once per list. Each cell-data entry becomes a
        // counter.
        val b = ReefPlayerStateProto.newBuilder()
            .setNetworkType(this.toNetworkTypeProto(state.networkType))
            .addAllCellInfos(state.cellInfos.map { this.toNetworkSampleProto(it) })
            .addAllRegisteredCells(state.primaryCellInfos.map { this.toNetworkSampleProto(it) })
            .addAllNeighborCells(state.secondaryCellInfos.map { this.toNetworkSampleProto(it) })
            .setRoaming(state.isRoaming)
            .addAllCellData(state.cellsData.map { this.toCounterProto(it) })
            .setDataState(states)
            .setVpn(state.networkIsVPN)

        // Connection details, traffic counters, transports, bandwidth and signal values are all
        // optional and stay unset when null.
        state.networkType2?.let { b.setConnectionType(it) }
        state.networkDataType?.let { b.setDataNetworkType(it) }
        state.networkSubtype?.let { b.setNetworkSubtype(it) }
        state.simOperator?.let { b.setSimOperator(it) }
        state.networkOperator?.let { b.setOperatorCode(it) }
        state.networkOperatorName?.let { b.setOperatorName(it) }
        state.mobileTrafficBytes?.let { b.setMobileBytes(it) }
        state.mobileTrafficDeltaBytes?.let { b.setMobileDeltaBytes(it) }
        state.wifiTrafficBytes?.let { b.setWifiBytes(it) }
        state.wifiTrafficDeltaBytes?.let { b.setWifiDeltaBytes(it) }
        state.eventTrafficBytes?.let { b.setEventBytes(it) }
        state.eventTrafficDeltaBytes?.let { b.setEventDeltaBytes(it) }
        state.networkHasCellularTransport?.let { b.setCellularTransport(it) }
        state.networkHasWifiTransport?.let { b.setWifiTransport(it) }
        state.networkDownBandwidth?.let { b.setDownlinkBandwidth(it) }
        state.networkSignalStrength?.let { b.setSignalStrength(it) }
        state.networkSignalLevels?.let { b.addAllSignalLevels(it) }

        return b.build()
    }

    /**
     * Maps network types one to one; with no else branch, a new network type won't compile until
     * it is mapped here.
     */
    fun toNetworkTypeProto(type: ReefNetworkType): ReefNetworkTypeProto {
        return when (type) {
            ReefNetworkType.UNKNOWN -> ReefNetworkTypeProto.UNKNOWN
            ReefNetworkType.OTHER -> ReefNetworkTypeProto.OTHER
            ReefNetworkType.WIFI -> ReefNetworkTypeProto.WIFI
            ReefNetworkType.EDGE -> ReefNetworkTypeProto.EDGE
            ReefNetworkType.GPRS -> ReefNetworkTypeProto.GPRS
            ReefNetworkType.LTE -> ReefNetworkTypeProto.LTE
            ReefNetworkType.EHRPD -> ReefNetworkTypeProto.EHRPD
            ReefNetworkType.HSDPA -> ReefNetworkTypeProto.HSDPA
            ReefNetworkType.HSUPA -> ReefNetworkTypeProto.HSUPA
            ReefNetworkType.CDMA -> ReefNetworkTypeProto.CDMA
            ReefNetworkType.CDMAEVDOREV0 -> ReefNetworkTypeProto.CDMAEVDORev0
            ReefNetworkType.CDMAEVDOREVA -> ReefNetworkTypeProto.CDMAEVDORevA
            ReefNetworkType.CDMAEVDOREVB -> ReefNetworkTypeProto.CDMAEVDORevB
            ReefNetworkType.WCDMA_UMTS -> ReefNetworkTypeProto.WcdmaUmts
        }
    }

    /**
     * All five permission flags are always written; false is sent, not left unset.
     */
    fun toAppProto(app: DeviceState2): ReefAppProto {
        val b = ReefAppProto.newBuilder()

        b
            .setLocationAllowed(app.locationAllowed)
            .setWifiStatePermission(app.hasWifiStatePermission)
            .setPhoneStatePermission(app.hasPhoneStatePermission)
            .setPrecisePhoneStatePermission(app.hasPrecisePhoneStatePermission)
            .setPhoneNumbersPermission(app.hasPhoneNumbersPermission)

        return b.build()
    }

    /**
     * Playback state; attempt count, ended, playing and both played-time values are always
     * present.
     */
    fun toPlayerStateProto(state: ReefPlayerState): ReefPlaybackProto {
        val b = ReefPlaybackProto.newBuilder()
        // The counters and flags are always written; every other playback field is set only when
        // non-null. The setter order does not affect the built message.
        b.setAttemptCount(state.attemptCount)
            .setEnded(state.hasEnded)
            .setPlaying(state.isPlaying)
            .setPlayedMillis(state.playedMillis)
            .setChunkPlayedMillis(state.currentChunkPlayedMillis)

        state.playbackSessionId?.let { b.setPlaybackSessionId(it) }
        state.sessionId?.let { b.setSessionId(it) }

        // Bitrates use Int32Value so a bitrate of 0 differs from an unknown one.
        if (state.currentBitrate != null)
            b.setBitrate(Int32Value.newBuilder().setValue(state.currentBitrate!!.toInt()).build())

        if (state.previousBitrate != null)
            b.setPreviousBitrate(Int32Value.newBuilder().setValue(state.previousBitrate!!.toInt()).build())

        // The current frame timestamp is sent as the playback position.
        if (state.currentFrameTimeStampMillis != null)
            b.setPosition(Int64Value.newBuilder().setValue(state.currentFrameTimeStampMillis!!.toLong()).build())

        if (state.playbackTimestampMillis != null)
            b.setPlaybackTime(Int64Value.newBuilder().setValue(state.playbackTimestampMillis!!.toLong()).build())

        // Buffering progress is a plain float, so it is set only when known and otherwise reads as
        // the default.
        if (state.bufferingProgress != null)
            b.setBufferingProgress(state.bufferingProgress!!.toFloat())

        // The model's buffering count and duration become stall count and stall duration.
        if (state.bufferingCount != null)
            b.setStallCount(state.bufferingCount!!.toInt())

        if (state.bufferingStartedTimestmapMillis != null)
            b.setBufferingStarted(Int64Value.newBuilder().setValue(state.bufferingStartedTimestmapMillis!!.toLong()).build())

        if (state.bufferingEndedTimestmapMillis != null)
            b.setBufferingEnded(Int64Value.newBuilder().setValue(state.bufferingEndedTimestmapMillis!!.toLong()).build())

        if (state.bufferingDurationMillis != null)
            b.setStallDuration(state.bufferingDurationMillis!!.toLong())

        // The last play start is sent as startup time.
        if (state.lastPlayStartMillis != null)
            b.setStartupTime(state.lastPlayStartMillis!!.toLong())

        // Video info becomes the nested bitrate message through toBitrateProto.
        if (state.videoInfo != null)
            b.setBitrateInfo(this.toBitrateProto(state.videoInfo!!))

        return b.build()
    }

    /**
     * Maps content quality one to one; with no else branch, a new quality won't compile until it
     * is mapped here.
     */
    fun toQualityProto(quality: ReefContentQuality): ReefContentProto.Quality {
        return when (quality) {
            ReefContentQuality.UNKNOWN -> ReefContentProto.Quality.UNKNOWN
            ReefContentQuality.AUTO -> ReefContentProto.Quality.AUTO
            ReefContentQuality.P144 -> ReefContentProto.Quality.P144
            ReefContentQuality.P240 -> ReefContentProto.Quality.P240
            ReefContentQuality.P360 -> ReefContentProto.Quality.P360
            ReefContentQuality.P480 -> ReefContentProto.Quality.P480
            ReefContentQuality.P720 -> ReefContentProto.Quality.P720
            ReefContentQuality.P1080 -> ReefContentProto.Quality.P1080
            ReefContentQuality.P1440 -> ReefContentProto.Quality.P1440
            ReefContentQuality.P2160 -> ReefContentProto.Quality.P2160
        }
    }

    /**
     * User, timestamp and name are each optional; the timestamp is widened to Long.
     */
    fun toEventProto(event: ReefEvent2): ReefEventsProto {
        val builder = ReefEventsProto.newBuilder()

        event.user?.let { builder.setUser(this.toUserProto(it)) }
        event.timestamp?.let { builder.setTimestamp(it.toLong()) }
        event.name?.let { builder.setName(it) }

        return builder.build()
    }

    /**
     * Start index, end index and length are each optional and narrowed to Int.
     */
    fun toSegmentProto(segment: ReefSegment): ReefSegmentProto {
        val builder = ReefSegmentProto
            .newBuilder()


        segment.startIndex?.let {
            builder.setStartIndex(it.toInt())
        }

        segment.endIndex?.let {
            builder.setEndIndex(it.toInt())
        }

        segment.length?.let {
            builder.setLength(it.toInt())
        }

        // A plain range takes precedence; the detailed range is only used when no plain range is present.
        segment.range?.let {
            builder.setRange(this.toRangeBuilder(it))
        } ?: segment.segmentRange?.let {
            builder.setSegmentRange(this.toSegmentRangeBuilder(it))
        }

        return builder.build()
    }

    /**
     * Returns a builder rather than a built message, which setRange accepts. Either bound may be
     * unset.
     */
    fun toRangeBuilder(range: ReefRange): ReefRangeProto.Builder {
        val builder = ReefRangeProto.newBuilder()
        range.start?.let { builder.setStart(Int32Value.newBuilder().setValue(it.toInt()).build()) }
        range.end?.let { builder.setEnd(Int32Value.newBuilder().setValue(it.toInt()).build()) }
        return builder
    }

    /**
     * Returns a builder for setSegmentRange; each of the six statistics is optional, wrapped in
     * Int32Value and narrowed to Int.
     */
    fun toSegmentRangeBuilder(range: ReefSegmentRange): ReefSegmentRangeProto.Builder {
        val builder = ReefSegmentRangeProto.newBuilder()
        range.min?.let { builder.setMin(Int32Value.newBuilder().setValue(it.toInt()).build()) }
        range.max?.let { builder.setMax(Int32Value.newBuilder().setValue(it.toInt()).build()) }
        range.average?.let { builder.setAverage(Int32Value.newBuilder().setValue(it.toInt()).build()) }
        range.median?.let { builder.setMedian(Int32Value.newBuilder().setValue(it.toInt()).build()) }
        range.count?.let { builder.setCount(Int32Value.newBuilder().setValue(it.toInt()).build()) }
        range.sum?.let { builder.setSum(Int32Value.newBuilder().setValue(it.toInt()).build()) }
        return builder
    }

    /**
     * Country and network codes become decimal text through Int, so a value of 1 is written as
     * "1", not "01". Either code may be unset.
     */
    fun toCounterProto(cell: CellData): ReefCounterProto {
        val builder = ReefCounterProto
            .newBuilder()

        cell.mcc?.let {
            builder.setMcc(it.toInt().toString())
        }

        cell.mnc?.let {
            builder.setMnc(it.toInt().toString())
        }

        return builder.build()
    }
}
