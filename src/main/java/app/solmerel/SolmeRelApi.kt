/*
 * Builds request specs for the four solmeRel event-upload methods. Each builder in
 * SolmeRelApiDefaults creates an ApiRequest for one remote method name and serializes the events
 * list to JSON under "events". The builders that take a sig add it only when it is present. Each
 * request gets a reader that parses the root envelope and returns only its inner response.
 * SolmeRelApiFactory wires the interface methods to these builders.
 */
package app.solmerel

import api.request.RequestSpec
import apireader.ApiReader
import apirequest.ApiRequest
import com.google.gson.k_2
import com.vk.api.generated.solmeRel.dto.SolmeRelBaseResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.RootResponseDto
import gsonutil.GsonTypes

/**
 * Builders for solmeRel requests; each call returns a new request spec.
 */
internal interface SolmeRelApi {
    /**
     * Only the two methods that accept a sig default it to null; the anonymous variants have no
     * sig parameter at all.
     */
    fun addSakMobile(events: List<k_2>?, sig: String? = null): RequestSpec<SolmeRelBaseResponseDto>
    fun add(events: List<k_2>?, sig: String? = null): RequestSpec<SolmeRelBaseResponseDto>
    fun addAnonymously(events: List<k_2>?): RequestSpec<SolmeRelBaseResponseDto>
    fun addSakMobileAnonymously(events: List<k_2>?): RequestSpec<SolmeRelBaseResponseDto>

    /**
     * Holds one builder per remote method; the factory passes the calling instance as the api
     * argument to each.
     */
    object SolmeRelApiDefaults {
        fun add(
            api: SolmeRelApi,
            events: List<k_2>?,
            sig: String?
        ): RequestSpec<SolmeRelBaseResponseDto> {
            // The reply is parsed as RootResponseDto wrapping SolmeRelBaseResponseDto; only the
            // inner response is returned.
            val req = ApiRequest<SolmeRelBaseResponseDto>("solmeRel.add") { reader: ApiReader ->
                GsonHolder.gson().fromJson<RootResponseDto<SolmeRelBaseResponseDto>>(
                    reader,
                    GsonTypes.parameterized(RootResponseDto::class.java, SolmeRelBaseResponseDto::class.java).type
                ).response
            }
            // The whole list is serialized to one JSON string and sent as a single "events"
            // parameter rather than one parameter per event.
            req.addParam("events", GsonHolder.gson().toJson(events))
            // A null sig leaves the parameter out entirely instead of sending an empty value.
            if (sig != null) req.addParam("sig", sig)
            return req
        }

        // Same as add but for solmeRel.addAnonymously, which takes no sig.
        fun addAnonymouslyImpl(
            api: SolmeRelApi,
            events: List<k_2>?
        ): RequestSpec<SolmeRelBaseResponseDto> {
            // Parsing mirrors add: the RootResponseDto envelope is read and only its response
            // field is returned.
            val req = ApiRequest<SolmeRelBaseResponseDto>("solmeRel.addAnonymously") { reader: ApiReader ->
                GsonHolder.gson().fromJson<RootResponseDto<SolmeRelBaseResponseDto>>(
                    reader,
                    GsonTypes.parameterized(RootResponseDto::class.java, SolmeRelBaseResponseDto::class.java).type
                ).response
            }
            req.addParam("events", GsonHolder.gson().toJson(events))
            return req
        }

        // Same as add, but calls solmeRel.addSAKMobile.
        fun addSakMobileImpl(
            api: SolmeRelApi,
            events: List<k_2>?,
            sig: String?
        ): RequestSpec<SolmeRelBaseResponseDto> {
            val req = ApiRequest<SolmeRelBaseResponseDto>("solmeRel.addSAKMobile") { reader: ApiReader ->
                GsonHolder.gson().fromJson<RootResponseDto<SolmeRelBaseResponseDto>>(
                    reader,
                    GsonTypes.parameterized(RootResponseDto::class.java, SolmeRelBaseResponseDto::class.java).type
                ).response
            }
            // Same parameter order as add: events first, then sig only when it is non-null.
            req.addParam("events", GsonHolder.gson().toJson(events))
            if (sig != null) req.addParam("sig", sig)
            return req
        }

        // Builder for solmeRel.addSAKMobileAnonymously; like addAnonymouslyImpl, it sends events
        // but never a sig parameter.
        fun addSakMobileAnonymousImpl(
            api: SolmeRelApi,
            events: List<k_2>?
        ): RequestSpec<SolmeRelBaseResponseDto> {
            val req = ApiRequest<SolmeRelBaseResponseDto>("solmeRel.addSAKMobileAnonymously") { reader: ApiReader ->
                GsonHolder.gson().fromJson<RootResponseDto<SolmeRelBaseResponseDto>>(
                    reader,
                    GsonTypes.parameterized(RootResponseDto::class.java, SolmeRelBaseResponseDto::class.java).type
                ).response
            }
            req.addParam("events", GsonHolder.gson().toJson(events))
            return req
        }

    }
}
