package reef.model

import com.vk.elsalio.dto.ReefLocation

/** The locations from the primary and the secondary source; either may be missing. */
data class ReefLocationPair(
    val primary: ReefLocation?,
    val secondary: ReefLocation?,
)
