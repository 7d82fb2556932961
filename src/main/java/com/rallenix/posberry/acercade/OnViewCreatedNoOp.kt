/*
 * Does nothing when invoked; it serves as an empty zero-argument callback.
 */
package com.rallenix.posberry.acercade

internal object OnViewCreatedNoOp : () -> Unit {
    override operator fun invoke() {}
}
