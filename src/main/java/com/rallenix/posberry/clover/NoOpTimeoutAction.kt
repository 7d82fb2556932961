package com.rallenix.posberry.clover

/**
 * Objeto singleton para timeout action no-op
 */
internal object NoOpTimeoutAction : () -> Unit {
    /**
     * A single shared instance that does nothing when the timeout fires.
     */
    override fun invoke() {}
}
