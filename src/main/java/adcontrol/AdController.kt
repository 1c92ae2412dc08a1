package adcontrol

/**
 * Controls the ads of one player; AutoPlayController.getAdController hands it out.
 */
interface AdController
