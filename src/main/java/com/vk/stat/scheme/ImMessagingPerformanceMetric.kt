/*
 * Records one timed span of messaging performance, keyed by a trace id and span id, with a name,
 * actor, category and duration, optional parent and previous span ids, and optional integer and
 * string custom field lists.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * traceId, name, actor and category have no defaults and must be passed; spanId and duration
 * default to 0, and every other field to null.
 */
data class ImMessagingPerformanceMetric(
    @SerializedName("trace_id")
    var traceId: String,
    @SerializedName("span_id")
    var spanId: Long = 0,
    @SerializedName("name")
    var name: String,
    @SerializedName("actor")
    var actor: String,
    @SerializedName("category")
    var category: String,
    @SerializedName("duration")
    var duration: Long = 0,
    @SerializedName("parent_span_id")
    var parentSpanId: Long? = null,
    @SerializedName("prev_span_id")
    var prevSpanId: Long? = null,
    @SerializedName("custom_fields_int")
    var customFieldsInt: List<Any>? = null,
    @SerializedName("custom_fields_str")
    var customFieldsStr: List<MobileOfficialAppsImStat.ImPerformanceMetricCustomFieldStr>? = null
) : SchemeStat.EventBenchmarkMain.BenchmarkEventItem {
    override fun toString(): String =
        "TypeImMessagingPerformanceMetric(traceId=$traceId, spanId=$spanId, name=$name, actor=$actor" +
            ", category=$category, duration=$duration, parentSpanId=$parentSpanId, prevSpanId=$prevSpanId" +
            ", customFieldsInt=$customFieldsInt, customFieldsStr=$customFieldsStr)"
}
