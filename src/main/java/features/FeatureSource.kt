package features

/**
 * Supplies the toggle keys an app asks the server for; the toggle manager sends exactly these.
 */
interface FeatureSource {
    val featureKeys: List<String>
}
