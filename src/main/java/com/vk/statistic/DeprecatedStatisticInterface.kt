package com.vk.statistic

/**
 * The older statistics hook of a player, set through AutoPlayController.setStatistic and
 * VideoAutoPlayer.setStatisticInterface.
 */
interface DeprecatedStatisticInterface
