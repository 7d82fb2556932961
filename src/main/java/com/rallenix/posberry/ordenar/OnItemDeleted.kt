/*
 * Runs DeleteItemBlock on the IO dispatcher, so its database calls, traerDatos included, run off
 * the caller's thread.
 */
package com.rallenix.posberry.ordenar

import com.rallenix.posberry.data.Whitelist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnItemDeleted(private val dispositivos: Dispositivos, private val item: Whitelist) {
    suspend fun invoke() = withContext(Dispatchers.IO) {
        DeleteItemBlock(dispositivos, item).invoke()
    }
}
