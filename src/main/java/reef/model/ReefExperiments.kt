package reef.model

/** The feature flags the app reports, by name. */
data class ReefExperiments(
    val experiments: HashMap<String, Boolean>,
)
