package com.vk.superapp.api.dto.geo.directions

/**
 * The optional extra of a directions request.
 */
class DirectionsExtra
