package playerinfo

/**
 * What a player tells about itself; AutoPlayController.getPlayerInfo hands it out.
 */
interface PlayerInfo
