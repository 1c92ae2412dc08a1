/*
 * Converts the top-level Features object between JSON and its fourteen nested sections, each
 * handled by its own adapter taken from Moshi when this adapter is constructed. fromJson walks the
 * object key by key, dispatches on the index that selectName returns and builds Features once the
 * object closes, so any section absent from the JSON is null. toJson writes every section in one
 * fixed order. Several JSON keys differ from the property names: "analytics" and "auth" fill
 * analyticsSettings and authSettings, and "goAPI" fills goApi.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeaturesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Features>() {
    /**
     * Positions 0 to 13 match the when branches in fromJson, and these same strings are the keys
     * toJson writes, so renaming a key means changing both places. The JSON uses "analytics",
     * "auth" and "goAPI", not the property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "analytics",
        "auth",
        "boxes",
        "chat",
        "clips",
        "dashboard",
        "requiredUpdate",
        "inAppReview",
        "nps",
        "paidFunctions",
        "player",
        "stream",
        "timeCode",
        "goAPI"
    )

    /**
     * The string passed to moshi.adapter does not choose the JSON key; that comes from options in
     * fromJson and writer.name in toJson, both of which use "analytics" here.
     */
    private val analyticsSettingsAdapter: JsonAdapter<Features.AnalyticsSettings> =
            moshi.adapter(Features.AnalyticsSettings::class.java, emptySet(),
            "analyticsSettings"
        )

    private val authSettingsAdapter: JsonAdapter<Features.AuthSettings> =
            moshi.adapter(Features.AuthSettings::class.java, emptySet(),
            "authSettings"
        )

    private val boxesAdapter: JsonAdapter<Features.Boxes> =
            moshi.adapter(Features.Boxes::class.java, emptySet(),
            "boxes"
        )

    private val chatAdapter: JsonAdapter<Features.Chat> =
            moshi.adapter(Features.Chat::class.java, emptySet(),
            "chat"
        )

    private val clipsAdapter: JsonAdapter<Features.Clips> =
            moshi.adapter(Features.Clips::class.java, emptySet(),
            "clips"
        )

    private val dashboardAdapter: JsonAdapter<Features.Dashboard> =
            moshi.adapter(Features.Dashboard::class.java, emptySet(),
            "dashboard"
        )

    private val requiredUpdateAdapter: JsonAdapter<Features.RequiredUpdate> =
            moshi.adapter(Features.RequiredUpdate::class.java, emptySet(),
            "requiredUpdate"
        )

    private val inAppReviewAdapter: JsonAdapter<Features.InAppReview> =
            moshi.adapter(Features.InAppReview::class.java, emptySet(),
            "inAppReview"
        )

    private val npsAdapter: JsonAdapter<Features.Nps> =
            moshi.adapter(Features.Nps::class.java, emptySet(),
            "nps"
        )

    private val paidFunctionsAdapter: JsonAdapter<Features.PaidFunctions> =
            moshi.adapter(Features.PaidFunctions::class.java, emptySet(),
            "paidFunctions"
        )

    private val playerAdapter: JsonAdapter<Features.Player> =
            moshi.adapter(Features.Player::class.java, emptySet(),
            "player"
        )

    private val streamAdapter: JsonAdapter<Features.Stream> =
            moshi.adapter(Features.Stream::class.java, emptySet(),
            "stream"
        )

    private val timeCodeAdapter: JsonAdapter<Features.TimeCode> =
            moshi.adapter(Features.TimeCode::class.java, emptySet(),
            "timeCode"
        )

    /**
     * The lookup string is "goApi" while the key in options and toJson is "goAPI"; only the latter
     * decides what is read and written.
     */
    private val goApiAdapter: JsonAdapter<Features.GoApi> =
            moshi.adapter(Features.GoApi::class.java, emptySet(),
            "goApi"
        )

    /**
     * Each section starts as null and is set only when its key appears; if a key repeats, the
     * later value overwrites the earlier one. Example: {"chat":{},"foo":1} sets chat to a Chat
     * with all fields null, skips foo and leaves the other thirteen sections null.
     */
    override fun fromJson(reader: JsonReader): Features {
        var analyticsSettings: Features.AnalyticsSettings? = null
        var authSettings: Features.AuthSettings? = null
        var boxes: Features.Boxes? = null
        var chat: Features.Chat? = null
        var clips: Features.Clips? = null
        var dashboard: Features.Dashboard? = null
        var requiredUpdate: Features.RequiredUpdate? = null
        var inAppReview: Features.InAppReview? = null
        var nps: Features.Nps? = null
        var paidFunctions: Features.PaidFunctions? = null
        var player: Features.Player? = null
        var stream: Features.Stream? = null
        var timeCode: Features.TimeCode? = null
        var goApi: Features.GoApi? = null
        // beginObject requires the next token to open an object, so a JSON array or scalar here
        // fails before any section is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> analyticsSettings = analyticsSettingsAdapter.fromJson(reader)
                1 -> authSettings = authSettingsAdapter.fromJson(reader)
                2 -> boxes = boxesAdapter.fromJson(reader)
                3 -> chat = chatAdapter.fromJson(reader)
                4 -> clips = clipsAdapter.fromJson(reader)
                5 -> dashboard = dashboardAdapter.fromJson(reader)
                6 -> requiredUpdate = requiredUpdateAdapter.fromJson(reader)
                7 -> inAppReview = inAppReviewAdapter.fromJson(reader)
                8 -> nps = npsAdapter.fromJson(reader)
                9 -> paidFunctions = paidFunctionsAdapter.fromJson(reader)
                10 -> player = playerAdapter.fromJson(reader)
                11 -> stream = streamAdapter.fromJson(reader)
                12 -> timeCode = timeCodeAdapter.fromJson(reader)
                13 -> goApi = goApiAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value, which leaves the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so a reader inside a parent object can continue
        // with the following key.
        reader.endObject()
        return Features(
                analyticsSettings = analyticsSettings,
                authSettings = authSettings,
                boxes = boxes,
                chat = chat,
                clips = clips,
                dashboard = dashboard,
                requiredUpdate = requiredUpdate,
                inAppReview = inAppReview,
                nps = nps,
                paidFunctions = paidFunctions,
                player = player,
                stream = stream,
                timeCode = timeCode,
                goApi = goApi
                )
    }

    /**
     * Every section is passed to its adapter even when it is null; whether a null appears in the
     * output depends on those adapters and the writer.
     */
    override fun toJson(writer: JsonWriter, value: Features?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("analytics")
        analyticsSettingsAdapter.toJson(writer, value.analyticsSettings)
        writer.name("auth")
        authSettingsAdapter.toJson(writer, value.authSettings)
        writer.name("boxes")
        boxesAdapter.toJson(writer, value.boxes)
        writer.name("chat")
        chatAdapter.toJson(writer, value.chat)
        writer.name("clips")
        clipsAdapter.toJson(writer, value.clips)
        writer.name("dashboard")
        dashboardAdapter.toJson(writer, value.dashboard)
        writer.name("requiredUpdate")
        requiredUpdateAdapter.toJson(writer, value.requiredUpdate)
        writer.name("inAppReview")
        inAppReviewAdapter.toJson(writer, value.inAppReview)
        writer.name("nps")
        npsAdapter.toJson(writer, value.nps)
        writer.name("paidFunctions")
        paidFunctionsAdapter.toJson(writer, value.paidFunctions)
        writer.name("player")
        playerAdapter.toJson(writer, value.player)
        writer.name("stream")
        streamAdapter.toJson(writer, value.stream)
        writer.name("timeCode")
        timeCodeAdapter.toJson(writer, value.timeCode)
        // Written as "goAPI" to match options index 13, so output from here reads back into goApi.
        writer.name("goAPI")
        goApiAdapter.toJson(writer, value.goApi)
        writer.endObject()
    }

    /**
     * 30 is the exact length: 21 for the prefix, 8 for Features and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Features").append(')')
    }
}
