package com.rallenix.posberry.soporteia.tools.handlers.kiosco

/**
 * Callback helper: discards any extracted comment.
 */
private object CartActionHandlerIgnoreComment : (String) -> Unit {
    /**
     * It holds no state, so this single shared instance can be used wherever a comment sink is
     * needed.
     */
    override fun invoke(ignored: String) {
        // Silently ignore
    }
}
