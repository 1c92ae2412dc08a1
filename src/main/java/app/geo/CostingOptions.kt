package app.geo

/**
 * The options of a route's costing model, sent as "costing_options".
 */
class CostingOptions
