package com.rallenix.posberry.configuracion

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.preference.ListPreference

/**
 * List setting of the settings screen, saved under [key]; the caller sets entries and entryValues.
 * The summary shows the chosen entry.
 */
class ConfiguracionList(
    context: Context,
    title: String,
    key: String,
    iconResource: Drawable?
) : ListPreference(context) {

    init {
        this.title = title
        this.key = key
        this.icon = iconResource
        this.dialogTitle = title
        this.summaryProvider = SimpleSummaryProvider.getInstance()
    }
}
