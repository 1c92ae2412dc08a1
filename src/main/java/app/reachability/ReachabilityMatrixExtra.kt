/*
 * Options for a reachability matrix request, each field written by Gson under its snake_case key.
 */
package app.reachability

import app.geo.CostingOptions
import com.google.gson.annotations.SerializedName
import com.vk.superapp.api.dto.geo.common.Costing
import com.vk.superapp.api.dto.geo.common.Language
import com.vk.superapp.api.dto.geo.directions.Units

/**
 * Every field is private and has a default, so callers pass only what differs from auto costing,
 * kilometres, Russian language, no traffic or polygons, and null costing options, id and
 * generalize.
 */
data class ReachabilityMatrixExtra(
    @SerializedName("costing")
    private val costing: Costing = Costing.AUTO,
    @SerializedName("costing_options")
    private val costingOptions: CostingOptions? = null,
    @SerializedName("id") private val id: String? = null,
    @SerializedName("traffic") private val traffic: Boolean = false,
    @SerializedName("units") private val units: Units = Units.KILOMETERS,
    @SerializedName("polygons") private val polygons: Boolean = false,
    @SerializedName("generalize") private val generalize: Float? = null,
    @SerializedName("language") private val language: Language = Language.RU,
)
