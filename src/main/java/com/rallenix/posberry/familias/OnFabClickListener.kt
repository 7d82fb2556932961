package com.rallenix.posberry.familias

/**
 * Lets a host pass a floating action button tap to an implementing fragment.
 */
interface OnFabClickListener {

    // Declare FAB Button Click Event in Fragment Click
    fun onFabClick()
}
