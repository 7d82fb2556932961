/*
 * Single-method callback: implementers receive onFabClick with no arguments and no result.
 */
package com.rallenix.posberry.comentarios

interface OnFabClickListener {
    fun onFabClick()
}
