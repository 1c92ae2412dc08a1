package ads

/**
 * The ads that go with a playlist item.
 */
class AdModel
