package com.vk.superapp.api.dto.geo.directions

/**
 * A point of a directions request, sent as geo.directions.DirectionsParams' locations.
 */
class Location
