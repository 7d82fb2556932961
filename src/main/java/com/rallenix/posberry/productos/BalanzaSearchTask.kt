/*
 * When the timer fires, stores the captured search text on the fragment and re-filters the list on
 * the UI thread; null text becomes an empty search.
 */
package com.rallenix.posberry.productos

import android.text.Editable
import java.util.TimerTask

internal class BalanzaSearchTask(
    private val fragment: BalanzaProductosFragment,
    private val text: Editable?
) : TimerTask() {

    override fun run() {
        fragment.activity!!.runOnUiThread {
            fragment.lastSearch = text?.toString() ?: ""
            fragment.filter(fragment.lastSearch)
        }
    }
}
