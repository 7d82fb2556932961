/*
 * A one-method callback that notifies a listener when a floating action button is pressed.
 */
package com.rallenix.posberry.motivoseliminacion

interface OnFabClickListener {
    fun onFabClick()
}
