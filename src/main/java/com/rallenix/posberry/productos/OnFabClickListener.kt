/*
 * A single callback with no arguments or result, called when the floating action button is
 * clicked.
 */
package com.rallenix.posberry.productos

interface OnFabClickListener {
    fun onFabClick()
}
