/*
 * Declares suspend operations to mark an owner id as disclaimer-hidden and to look that record up.
 */
package live.sollevel.database.dao

import live.sollevel.database.models.HideDisclaimerChannelsEntity

public abstract class HideDisclaimerChannelsDao {
  public abstract suspend fun hideDisclaimerInChannel(hideDisclaimerChannelsEntity: HideDisclaimerChannelsEntity)

  public abstract suspend fun findByOwnerId(ownerId: String): HideDisclaimerChannelsEntity?
}
