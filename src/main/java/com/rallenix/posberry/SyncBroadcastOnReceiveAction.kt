/*
 * Singleton callable action; invoking it has no effect.
 */
package com.rallenix.posberry

object SyncBroadcastOnReceiveAction : () -> Unit {
    override fun invoke() {
    }


}
