/*
 * Pairs an ExperimentConfig with a base JSONObject; DEFAULT builds its ExperimentConfig from -1
 * and two empty maps, with an empty JSONObject.
 */
package app.clips

import app.experiments.ExperimentConfig
import org.json.JSONObject

data class ClipsInAppReviewSettings(
    val config: ExperimentConfig,
    val baseConfig: JSONObject
) {

    companion object {
        private val EMPTY_OVERRIDES = emptyMap<Any, Any>()
        private val EMPTY_BASE_OVERRIDES = emptyMap<Any, Any>()
        private val EMPTY_JSON = JSONObject()

        /**
         * JSONObject is mutable, and DEFAULT holds the single EMPTY_JSON instance, so treat its
         * baseConfig as read-only.
         */
        val DEFAULT = ClipsInAppReviewSettings(
            config = ExperimentConfig(
                -1,
                EMPTY_OVERRIDES,
                EMPTY_BASE_OVERRIDES
            ),
            baseConfig = EMPTY_JSON
        )
    }

}
