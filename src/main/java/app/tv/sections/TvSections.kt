package app.tv.sections

import com.vk.tv.domain.model.onboard.TvOnboard
import com.vk.tv.domain.model.section.TvSection

/**
 * Набор секций.
 *
 * @property sections список секций.
 * @property defaultSection секция по умолчанию.
 * @property interestsOnboard информация об онборде с интересами.
 */
data class TvSections(
    val sections: List<TvSection>,
    val defaultSection: TvSection,
    val interestsOnboard: TvOnboard?,
)
