package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Main stat scheme: the event envelopes (product, benchmark) and the items they carry. Holds only
 * the types its callers name; the payload classes of each scheme live beside it.
 */
class SchemeStat {

    /**
     * Object an event is about. Only type is required; every other field defaults to null, so a
     * caller sets just the ids it has.
     */
    data class EventItem(
        @SerializedName("type")
        val type: Type,
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("track_code")
        val trackCode: String? = null,
        @SerializedName("refer")
        val refer: String? = null,
        @SerializedName("oid")
        val oid: String? = null,
        @SerializedName("item_id")
        val itemId: Long? = null,
        @SerializedName("item_owner_id")
        val itemOwnerId: Long? = null,
        @SerializedName("catalog_item")
        val catalogItem: String? = null
    ) {
        enum class Type {
            @SerializedName("catalog_item")
            CATALOG_ITEM,
            @SerializedName("channel")
            CHANNEL,
            @SerializedName("click_item")
            CLICK_ITEM,
            @SerializedName("clip")
            CLIP,
            @SerializedName("contact")
            CONTACT,
            @SerializedName("group")
            GROUP,
            @SerializedName("group_chat")
            GROUP_CHAT,
            @SerializedName("search_author")
            SEARCH_AUTHOR,
            @SerializedName("search_suggestion")
            SEARCH_SUGGESTION,
            @SerializedName("settings")
            SETTINGS,
            @SerializedName("user")
            USER,
            @SerializedName("video")
            VIDEO,
            @SerializedName("video_content_block")
            VIDEO_CONTENT_BLOCK,
            @SerializedName("video_content_item")
            VIDEO_CONTENT_ITEM;
        }
    }

    /**
     * Envelope of a product event: where it happened, which event led to it, and its payload.
     * The constructor is private, so create is the only way in.
     */
    data class EventProductMain private constructor(
        @SerializedName("id")
        val id: Int,
        @SerializedName("timestamp")
        val timestamp: String,
        @SerializedName("screen")
        private val screen: MobileOfficialAppsCoreNavStat.EventScreen,
        @SerializedName("prev_event_id")
        private val prevEventId: Int,
        @SerializedName("prev_nav_id")
        private val prevNavId: Int,
        @SerializedName("payload")
        private val payload: Payload
    ) {
        /** Kind of a product event, as its senders tag it. */
        enum class Type {
            @SerializedName("type_navgo")
            TYPE_NAVGO,
            @SerializedName("type_view")
            TYPE_VIEW,
            @SerializedName("type_click")
            TYPE_CLICK,
            @SerializedName("type_action")
            TYPE_ACTION;
        }

        /** Anything a product event can carry. */
        interface Payload

        interface EventType : Payload

        interface EventProductPayload : EventType

        interface ProductEventItem : EventProductPayload

        companion object {
            fun create(
                id: Int,
                timestamp: String,
                screen: MobileOfficialAppsCoreNavStat.EventScreen,
                prevEventId: Int,
                prevNavId: Int,
                payload: Payload
            ): EventProductMain {
                return EventProductMain(id, timestamp, screen, prevEventId, prevNavId, payload)
            }
        }
    }

    /**
     * Envelope of a benchmark (performance) event. Built only through create.
     */
    data class EventBenchmarkMain private constructor(
        @SerializedName("id")
        val id: Int,
        @SerializedName("timestamp")
        val timestamp: String,
        @SerializedName("payload")
        private val payload: Payload
    ) {
        /** Anything a benchmark event can carry. */
        interface Payload

        interface BenchmarkEventItem : Payload

        interface BenchmarkEvent : BenchmarkEventItem

        companion object {
            fun create(id: Int, timestamp: String, payload: Payload): EventBenchmarkMain {
                return EventBenchmarkMain(id, timestamp, payload)
            }
        }
    }

    /**
     * Envelope of a custom (dev-null) event: its id, when it happened, and the item it carries.
     * Built only through create.
     */
    data class EventCustomMain private constructor(
        @SerializedName("id")
        val id: Int,
        @SerializedName("timestamp")
        val timestamp: String,
        @SerializedName("payload")
        private val payload: TypeDevNullItem
    ) {
        companion object {
            fun create(id: Int, timestamp: String, payload: TypeDevNullItem): EventCustomMain {
                return EventCustomMain(id, timestamp, payload)
            }
        }
    }

    /**
     * App start benchmark. Every field is optional, so TypeAppStarts() is an empty start record.
     */
    data class TypeAppStarts(
        @SerializedName("start_type")
        val startType: StartType? = null,
        @SerializedName("system_theme")
        val systemTheme: SystemTheme? = null,
        @SerializedName("first_screen_time")
        val firstScreenTime: String? = null,
        @SerializedName("first_screen_loaded_data_time")
        val firstScreenLoadedDataTime: String? = null,
        @SerializedName("first_screen_loaded_data_from_cache_time")
        val firstScreenLoadedDataFromCacheTime: String? = null,
        @SerializedName("first_longpoll_time")
        val firstLongpollTime: String? = null,
        @SerializedName("started_first_screen_data_loading_time")
        val startedFirstScreenDataLoadingTime: String? = null,
        @SerializedName("first_screen_content_appeared_time")
        val firstScreenContentAppearedTime: String? = null
    ) : EventBenchmarkMain.BenchmarkEvent {
        enum class StartMethod {
            @SerializedName("springboard")
            SPRINGBOARD,
            @SerializedName("push")
            PUSH,
            @SerializedName("companion")
            COMPANION;
        }

        enum class StartType {
            @SerializedName("cold")
            COLD,
            @SerializedName("daily")
            DAILY;
        }

        enum class SystemTheme {
            @SerializedName("light")
            LIGHT,
            @SerializedName("dark")
            DARK;
        }
    }

    /**
     * A screen transition. The sender fills in the referrer from its navigation state.
     */
    data class TypeNavgo(
        @SerializedName("referrer")
        val referrer: String? = null
    ) : EventProductMain.Payload

    /**
     * A click on an item. create sets the item and, for a settings value, the value chosen; a
     * click item or a PiP event rides in its own field.
     */
    data class TypeClick private constructor(
        @SerializedName("item")
        val item: EventItem,
        @SerializedName("type_click_preference_value_item")
        val preferenceValueItem: TypeClickPreferenceValueItem?,
        @SerializedName("type_search_click_item")
        val searchClickItem: MobileOfficialAppsSearchStat.TypeSearchClickItem? = null,
        @SerializedName("type_video_background_listening_item")
        val typeBackgroundItem: TypeVideoBackgroundListeningItem? = null,
        @SerializedName("type_click_item")
        val clickItem: SchemeStat.TypeClickItem? = null,
        @SerializedName("type_video_pip_item")
        val typeVideoPipItem: TypeVideoPipItem? = null,
        @SerializedName("type")
        val type: ClickEventType? = null
    ) : EventProductMain.ProductEventItem {

        companion object {
            fun create(
                item: EventItem,
                preferenceValueItem: TypeClickPreferenceValueItem? = null,
                searchClickItem: MobileOfficialAppsSearchStat.TypeSearchClickItem? = null,
                typeBackgroundItem: TypeVideoBackgroundListeningItem? = null,
                clickItem: SchemeStat.TypeClickItem? = null,
                payload: TypeVideoPipItem? = null,
                type: ClickEventType? = null
            ): TypeClick = TypeClick(item, preferenceValueItem, searchClickItem, typeBackgroundItem, clickItem, payload, type)

            /** The same click, for callers that name the click item `item` and pass the event item first. */
            fun create(eventItem: EventItem, item: SchemeStat.TypeClickItem): TypeClick = create(eventItem, clickItem = item)
        }

        /** What a click event carries; the kinds below are the names the payload classes take. */
        interface Payload
        interface Click : Payload
        interface ClickItem : Payload
        interface ClickItemType : Payload
        interface ClickEventType : Payload
        interface TypeClickItem : Payload
        interface TypeClickMarker : Payload
    }

    /**
     * The clicked element of a CLICK_ITEM click, named by its subtype.
     */
    data class TypeClickItem(
        @SerializedName("subtype")
        val subtype: Subtype?
    ) {
        enum class Subtype {
            @SerializedName("voice_search_icon")
            VOICE_SEARCH_ICON;
        }
    }

    /**
     * A picture-in-picture event of a video: what happened to the PiP window, and the playback
     * position then, in whole seconds (null when unknown).
     */
    data class TypeVideoPipItem(
        @SerializedName("event_type")
        val eventType: EventType,
        @SerializedName("timestamp_seconds")
        val timestampSeconds: Int?
    ) {
        enum class EventType {
            @SerializedName("open")
            OPEN,
            @SerializedName("close")
            CLOSE,
            @SerializedName("restore")
            RESTORE;
        }
    }

    /**
     * A clip viewer event: on which screen, what was done, and the item it was done to.
     */
    data class TypeClipViewerItem(
        @SerializedName("screen_type")
        val screenType: ScreenType,
        @SerializedName("event_id")
        val eventId: EventType,
        @SerializedName("event_item")
        val eventItem: EventItem
    ) : TypeClick.ClickEventType {
        enum class ScreenType {
            @SerializedName("single_clip")
            SINGLE_CLIP;
        }

        enum class EventType {
            @SerializedName("click_to_action_button")
            CLICK_TO_ACTION_BUTTON;
        }
    }

    /**
     * The value picked for a setting: which group and setting, and the value under its category.
     */
    data class TypeClickPreferenceValueItem(
        @SerializedName("type")
        val type: Type,
        @SerializedName("name")
        val name: Name,
        @SerializedName("category")
        val category: String,
        @SerializedName("value")
        val value: String
    ) {
        enum class Type {
            @SerializedName("appearance")
            APPEARANCE;
        }

        enum class Name {
            @SerializedName("app_icon")
            APP_ICON;
        }
    }

    /**
     * An action event of a product event: the item of one of its kinds, made by the from*
     * factories.
     */
    class TypeAction private constructor(
        @SerializedName("item")
        val item: Payload?
    ) : EventProductMain.ProductEventItem {

        constructor() : this(null)

        /** What an action event carries; the kinds below are the names the payload classes take. */
        interface Payload
        interface ActionItemType : Payload
        interface TypeActionItem : Payload
        interface ActionEventType : Payload

        companion object {
            fun fromActionItem(actionItem: ActionItemType): TypeAction = TypeAction(actionItem)

            fun fromActionType(type: ActionEventType): TypeAction = TypeAction(type)

            fun fromEasterEggsItem(type: TypeEasterEggsItem): TypeAction = TypeAction(type)

            fun fromVideoPlayerActionItem(type: CommonVideoStat.TypeVideoPlayerActionItem): TypeAction = TypeAction(type)
        }
    }

    /**
     * An easter egg event: which egg of which event, at which position, and what happened to it.
     */
    data class TypeEasterEggsItem(
        @SerializedName("id")
        val id: Int,
        @SerializedName("event_id")
        val eventId: Int,
        @SerializedName("position_id")
        val positionId: Int,
        @SerializedName("event_type")
        val eventType: EventType
    ) : TypeAction.Payload {
        enum class EventType {
            @SerializedName("egg_show")
            EGG_SHOW,
            @SerializedName("popup_show")
            POPUP_SHOW,
            @SerializedName("popup_action")
            POPUP_ACTION;
        }
    }

    /**
     * A view of an item, between the previous and the next one shown.
     */
    data class TypeView private constructor(
        @SerializedName("item")
        val item: EventItem,
        @SerializedName("prev_item_id")
        val prevItemId: String?,
        @SerializedName("next_item_id")
        val nextItemId: String?,
        @SerializedName("event_type")
        val eventType: ViewEventType?
    ) : EventProductMain.ProductEventItem {

        /** Anything a view event can carry as its type. */
        interface ViewEventType

        interface TypeViewMarker : ViewEventType

        interface Marker : ViewEventType

        interface ViewEventParams : ViewEventType

        companion object {
            fun create(
                item: EventItem,
                prev_item_id: String? = null,
                next_item_id: String? = null,
                event_type: ViewEventType? = null
            ): TypeView = TypeView(item, prev_item_id, next_item_id, event_type)
        }
    }

    /**
     * Background item of a navigation event: the `from_item` and `to_item` that a TypeProvider
     * gives.
     */
    class TypeBackgroundItem {
        class Item

        /** What a `from_item` / `to_item` carries. */
        interface Payload
    }

    /**
     * A background-listening event of a video: whether listening started or ended, and the
     * playback position then, in whole seconds.
     */
    data class TypeVideoBackgroundListeningItem(
        @SerializedName("event_type")
        val event_type: EventType,
        @SerializedName("timestamp_seconds")
        val timestamp_seconds: Int
    ) : TypeBackgroundItem.Payload {
        enum class EventType {
            @SerializedName("start")
            START,
            @SerializedName("end")
            END;
        }
    }

    /**
     * A dialog event: which dialog, what was done with it, on which screen and item, and the mini
     * app or Worki snippet it was opened for (additionalAction tells which of the two is set).
     */
    data class TypeDialogItem(
        @SerializedName("dialog_item")
        val dialogItem: DialogItem,
        @SerializedName("dialog_action")
        val dialogAction: DialogAction? = null,
        @SerializedName("extras")
        val extras: List<Any>? = null,
        @SerializedName("prevent_dismiss")
        val preventDismiss: Boolean = false,
        @SerializedName("event_screen")
        val eventScreen: MobileOfficialAppsCoreNavStat.EventScreen? = null,
        @SerializedName("event_item")
        val eventItem: EventItem? = null,
        @SerializedName("additional_action")
        val additionalAction: AdditionalAction? = null,
        @SerializedName("type_mini_app_item")
        val typeMiniAppItem: TypeMiniAppItem? = null,
        @SerializedName("type_worki_snippet_item")
        val typeWorkiSnippetItem: TypeWorkiSnippetItem? = null
    ) {
        enum class DialogItem {
            @SerializedName("nowhere")
            NOWHERE,
            @SerializedName("acceptance")
            ACCEPTANCE,
            @SerializedName("agreement")
            AGREEMENT,
            @SerializedName("confirmation")
            CONFIRMATION,
            @SerializedName("permission")
            PERMISSION;
        }

        enum class DialogAction {
            @SerializedName("show")
            SHOW,
            @SerializedName("confirm")
            CONFIRM,
            @SerializedName("cancel")
            CANCEL,
            @SerializedName("dismiss")
            DISMISS;
        }

        enum class AdditionalAction {
            @SerializedName("type_mini_app_item")
            TYPE_MINI_APP_ITEM,
            @SerializedName("type_worki_snippet_item")
            TYPE_WORKI_SNIPPET_ITEM;
        }
    }

    /** The permission a permission dialog asks for. */
    enum class TypeDialogPermission {
        @SerializedName("disk")
        DISK,
        @SerializedName("geo")
        GEO,
        @SerializedName("camera")
        CAMERA,
        @SerializedName("mic")
        MIC;
    }

    /** The mini app a dialog or a click is about; its callers add it to a screen as an item. */
    class TypeMiniAppItem

    /** The Worki snippet a dialog is about. */
    class TypeWorkiSnippetItem
    /**
     * Common network benchmark of one request: timings, sizes, where it went and how, the network
     * and proxy state when it finished, and the statistics limit it counts against.
     */
    data class TypeNetworkCommon(
        val totalTime: Long?,
        val immediatelyInMem: Boolean,
        val streamSize: Long,
        val isCached: Boolean,
        val host: String,
        val uri: String,
        val code: Int,
        val networkType: NetworkType,
        val isRedirected: Boolean,
        val proxy: VkProxyMode,
        val isBackground: Boolean,
        val dnsTime: Long?,
        val totalMemBlocks: Int?,
        val mediaSize: Int?,
        val memoryManagerErrorCode: Int?,
        val protocol: String,
        val serverAddress: String?,
        val isRefreshed: Boolean,
        val httpClient: HttpClient,
        val requestMethod: String,
        val errorMessage: String?,
        val attempt: Int,
        val errorCount: Int,
        val group: String?,
        val isMetered: Boolean,
        val isRoaming: Boolean,
        val streamConfig: String?,
        val isRetry: Boolean,
        val cacheKey: String?,
        val timeInterval: Long?,
        val limit: Int,
    ) : EventBenchmarkMain.BenchmarkEventItem {

        enum class VkProxyMode {
            ON,
            OFF,
        }

        enum class NetworkType {
            WIFI,
            GPRS,
            EDGE,
            WCDMA_UMTS,
            CDMA,
            CDMAEVDOREV0,
            CDMAEVDOREVA,
            CDMAEVDOREVB,
            EHRPD,
            HSUPA,
            HSDPA,
            LTE,
            NR,
            UNKNOWN,
            OTHER,
        }

        enum class HttpClient {
            OKHTTP,
            OKHTTP_EXEC,
            CRONET,
        }
    }

    /** Network benchmark of an image load. */
    class TypeNetworkImagesItem : EventBenchmarkMain.BenchmarkEventItem {
        enum class Protocol {
            HTTP_1_0,
            HTTP_1_1,
            H2,
            QUIC,
        }
    }

    /**
     * Free-form item of a dev-null event: the event key names what it is about, and each sender
     * fills only the fields its event uses; the rest stay null.
     */
    data class TypeDevNullItem(
        @SerializedName("dev_null_event_key")
        val devNullEventKey: String,
        @SerializedName("event")
        val event: String? = null,
        @SerializedName("object_id")
        val objectId: Int? = null,
        @SerializedName("object_type")
        val objectType: String? = null,
        @SerializedName("count")
        val count: Int? = null,
        @SerializedName("value")
        val value: Int? = null,
        @SerializedName("code")
        val code: Int? = null,
        @SerializedName("end_time")
        val endTime: Int? = null,
        @SerializedName("category")
        val category: String? = null,
        @SerializedName("source")
        val source: String? = null,
        @SerializedName("advertisement_id")
        val advertisementId: Int? = null,
        @SerializedName("position")
        val position: Int? = null,
        @SerializedName("target_id")
        val targetId: Int? = null,
        @SerializedName("task_name")
        val taskName: String? = null,
        @SerializedName("step_key")
        val stepKey: String? = null,
        @SerializedName("thread_type")
        val threadType: String? = null,
        @SerializedName("executor_type")
        val executorType: String? = null,
        @SerializedName("execution_time")
        val executionTime: Int? = null,
        @SerializedName("available_time")
        val availableTime: Int? = null,
        @SerializedName("can_anr")
        val canAnr: Int? = null,
        @SerializedName("can_optimize")
        val canOptimize: Int? = null,
        @SerializedName("app_build")
        val appBuild: Int? = null,
        @SerializedName("app_version_code")
        val appVersionCode: Int? = null,
    )

    /** Benchmark of an app loading API call. */
    class TypeAppLoadingApi : EventBenchmarkMain.BenchmarkEvent

    /** Benchmark of loading an audio message transcript. */
    class TypeAudioMessageTranscriptLoadingItem : EventBenchmarkMain.BenchmarkEvent

    /** Benchmark event of the install referrer. */
    class TypeInstallReferrer : EventBenchmarkMain.BenchmarkEvent

    /** Network benchmark of an audio load. */
    class TypeNetworkAudioItem : EventBenchmarkMain.BenchmarkEvent

    /** Benchmark of opening the app with a URL. */
    class TypeOpenWithUrl : EventBenchmarkMain.BenchmarkEvent

    /** Power consumption benchmark. */
    class TypePerfPowerConsumption : EventBenchmarkMain.BenchmarkEvent

    /** Benchmark of loading a super app widget. */
    class TypeSuperAppWidgetLoading : EventBenchmarkMain.BenchmarkEvent
}
