/*
 * Checks that a MesasStatusBar holding two tables turns one tap into a single call of
 * onMesaClickListener for table 2. The bar is placed in a FrameLayout that is measured and laid
 * out at 300 × 12 px before setMesas, so it has a real size. The touch then goes through the
 * parent's dispatchTouchEvent and reaches the bar the way a screen touch does.
 */
package com.rallenix.posberry.componentes

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.rallenix.posberry.ventastablet.Mesa
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MesasStatusBarTest {
    @Test
    fun aTapOnATableSegmentReportsThatTable() {
        val context = RuntimeEnvironment.getApplication()
        val barra = MesasStatusBar(context)
        val padre = FrameLayout(context).apply { addView(barra, FrameLayout.LayoutParams(300, 12)) }
        padre.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(12, View.MeasureSpec.EXACTLY))
        padre.layout(0, 0, 300, 12)
        barra.setMesas(listOf(Mesa(1, 0.0, "Mesa 1", false, Date()), Mesa(2, 0.0, "Mesa 2", false, Date())))
        val tocadas = mutableListOf<Int>()
        barra.onMesaClickListener = { tocadas.add(it.numero) }

        // a tap on the second table's segment, delivered through the parent as the screen does
        val t = SystemClock.uptimeMillis()
        // A down and then an up at the same point and time make one tap. The expected list
        // therefore holds exactly one table number.
        for (accion in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val evento = MotionEvent.obtain(t, t, accion, 60f, 6f, 0)
            padre.dispatchTouchEvent(evento)
            evento.recycle()
        }
        assertEquals(listOf(2), tocadas)
    }
}
