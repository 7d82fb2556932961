package com.rallenix.posberry

import android.app.Activity
import android.content.Intent

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.Locale
import kotlin.math.abs

fun Activity.changeLanguage(languageCode: String) {
    val locale = Locale(languageCode)
    val configuration = resources.configuration
    configuration.setLocale(locale)
    resources.updateConfiguration(configuration, resources.displayMetrics)
}



fun Activity.restartAppSimple() {
    val intent = Intent(this, MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    startActivity(intent)
    finish()
}

/**
 * Absolute difference truncated to whole days, e.g. 36 hours gives 1. Either date null gives 0.
 */
fun Date?.getDaysBetween(dest: Date?): Int {
    return if (this != null && dest != null) {
        val msDiff = Math.abs(this.time - dest.time)
        val daysDiff = msDiff.toFloat() / (1000 * 60 * 60 * 24)
        daysDiff.toInt()
    } else {
        0
    }
}

/**
 * Goes through toString, so 2.675 rounds to 2.68. NaN or infinity throws NumberFormatException.
 */
fun Double.roundToTwoDecimals(): Double {
    val bigDecimal = BigDecimal(this.toString())
    return bigDecimal.setScale(2, RoundingMode.HALF_UP).toDouble()
}

fun areDoubleEquals(a: Double, b: Double, tolerance: Double = 0.001): Boolean {
    return abs(a - b) < tolerance
}
