package holder

import release.Releasable

/**
 * The resources a screen takes while it lives; release frees them all at once.
 */
class ResourceHolder : Releasable {
    private val resources = mutableListOf<Releasable>()

    fun add(resource: Releasable) {
        resources += resource
    }

    override fun release() {
        resources.forEach(Releasable::release)
        resources.clear()
    }
}
