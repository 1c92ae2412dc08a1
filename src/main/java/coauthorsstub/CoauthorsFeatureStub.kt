package coauthorsstub

import coauthorsapi.CoauthorsFeature

/**
 * Co-authors feature of a build without co-authors: it offers nothing.
 */
class CoauthorsFeatureStub : CoauthorsFeature
