package com.rallenix.posberry

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.datepicker.MaterialDatePicker
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Taps the date field [campo], picks day 15 of the month the MaterialDatePicker (tag DATE_PICKER) opens on and presses
 * OK; returns that day as dd/MM/yyyy (the picker opens on today's month as UTC counts it).
 */
internal fun elegirDia15(a: AppCompatActivity, campo: View): String {
    campo.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val picker = a.supportFragmentManager.findFragmentByTag("DATE_PICKER") as MaterialDatePicker<*>
    fun vistas(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { vistas(g.getChildAt(it)) } } ?: emptyList())
    val dia = vistas(picker.requireView()).single { it is TextView && it.text == "15" && it.parent is GridView }
    (dia.parent as GridView).let { it.performItemClick(dia, it.getPositionForView(dia), 0) }
    picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return "15/" + SimpleDateFormat("MM/yyyy").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
}
