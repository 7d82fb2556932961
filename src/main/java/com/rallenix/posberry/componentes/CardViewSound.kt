/*
 * A CardView that plays a click sound before the normal click handling. The sound is taken from
 * the shared LocalPOS soundPool, and it only plays when that object's usarSonidosBotones flag is
 * set.
 */
package com.rallenix.posberry.componentes

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.rallenix.posberry.LocalPOS

class CardViewSound : CardView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun performClick(): Boolean {
        // If soundPool is null, no sound plays, but the click still goes on to super.performClick.
        if(LocalPOS.getLocalPOS().usarSonidosBotones)
            LocalPOS.getLocalPOS().soundPool?.play(LocalPOS.getLocalPOS().soundKey, //id
                1f,     // volume izquierdo
                1f,     // volume derecho
                0,      // pioridad
                0,      // loop
                1f);    // rate
        // The sound plays before super.performClick, so it is heard before any click listener
        // runs.
        return super.performClick()
    }
}
