package gl

/**
 * Stand-in for the default external-texture program (see GlProgram2).
 */
class DefaultScene : GlProgram2()
