/*
 * Defines a second file-private DispositivoSelectedListener object whose onItemSelected handler
 * contains no statements.
 */
package com.rallenix.posberry.ordenar

import com.rallenix.posberry.data.Whitelist

private val onCreateSelectedListenerTwo =
    object : DispositivosListAdapter.DispositivoSelectedListener {
        override fun onItemSelected(item: Whitelist) {
        }
    }
