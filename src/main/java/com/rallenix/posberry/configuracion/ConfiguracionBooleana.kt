/*
 * Builds an on/off preference from a title, key and icon that are set once in init. The Int
 * overload first resolves the icon from a drawable resource.
 */
package com.rallenix.posberry.configuracion

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.preference.SwitchPreferenceCompat

/**
 * On/off setting of the settings screen, saved under [key] in the default SharedPreferences.
 */
class ConfiguracionBooleana(
    context: Context,
    title: String,
    key: String,
    iconResource: Drawable?
) : SwitchPreferenceCompat(context) {

    init {
        this.title = title
        this.key = key
        this.icon = iconResource
    }

    /**
     * This delegates to the primary constructor, so init also applies the resolved drawable.
     */
    constructor(context: Context, title: String, key: String, iconResource: Int) :
            this(context, title, key, ContextCompat.getDrawable(context, iconResource))
}
