package app.reachability

import app.geo.CostingOptions
import com.google.gson.annotations.SerializedName as JsonKey
import com.vk.superapp.api.dto.geo.common.Costing
import com.vk.superapp.api.dto.geo.common.Language
import com.vk.superapp.api.dto.geo.directions.Units

/**
 * Defaults: AUTO costing, KILOMETERS units, RU language, and traffic and polygons off; id,
 * costingOptions and generalize stay null unless passed.
 */
data class ReachabilityMatrixExtra(
    @JsonKey("costing")
    private val costing: Costing = Costing.AUTO,
    @JsonKey("costing_options")
    private val costingOptions: CostingOptions? = null,
    @JsonKey("id") private val id: String? = null,
    @JsonKey("traffic") private val traffic: Boolean = false,
    @JsonKey("units") private val units: Units = Units.KILOMETERS,
    @JsonKey("polygons") private val polygons: Boolean = false,
    @JsonKey("generalize") private val generalize: Float? = null,
    @JsonKey("language") private val language: Language = Language.RU,
)
