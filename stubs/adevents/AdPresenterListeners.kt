package adevents

/**
 * Stand-ins for the ad SDK's presenter listener contracts (an outside SDK that no registry serves):
 * the layout and the visibility listener an ad presenter is. Their callers use no members.
 */
interface AdLayoutListener

interface AdVisibilityListener
