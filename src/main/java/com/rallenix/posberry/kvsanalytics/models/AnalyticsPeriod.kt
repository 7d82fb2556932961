/*
 * Turns a named reporting range into a pair of UTC timestamp strings, one pair for the range
 * itself and one for the range before it. Both methods read the POS hour offset, work out "today"
 * in that offset and pick local calendar days with threeten date arithmetic. Each day goes to
 * Globales.formatearFechaUTC, with true for the range's first day and false for its last. The
 * custom range lives in companion fields shared by every constant, so setCustomDates must run
 * before getFechas on PERSONALIZADO for those dates to be used.
 */
package com.rallenix.posberry.kvsanalytics.models

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAdjusters

enum class AnalyticsPeriod {
    HOY,
    AYER,
    ULTIMOS_7_DIAS,
    ULTIMOS_30_DIAS,
    ESTE_MES,
    MES_PASADO,
    PERSONALIZADO;

    /**
     * Every constant gets its own formatter; the yyyy-MM-dd text is the day form passed to
     * formatearFechaUTC.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    fun getFechas(): Pair<String, String> {
        val timezoneOffset = LocalPOS.getLocalPOS().itimezoneoffset
        // Today is taken in the store's fixed offset, not the device zone. With offset -5 at 02:00
        // UTC, today is the previous calendar day.
        val today = LocalDate.now(org.threeten.bp.ZoneOffset.ofHours(timezoneOffset))

        return when (this) {
            HOY -> {
                val hoy = today.format(dateFormatter)
                val fechaDesde = Globales.formatearFechaUTC(hoy, true, timezoneOffset)
                val fechaHasta = Globales.formatearFechaUTC(hoy, false, timezoneOffset)
                fechaDesde to fechaHasta
            }
            AYER -> {
                val ayer = today.minusDays(1).format(dateFormatter)
                val fechaDesde = Globales.formatearFechaUTC(ayer, true, timezoneOffset)
                val fechaHasta = Globales.formatearFechaUTC(ayer, false, timezoneOffset)
                fechaDesde to fechaHasta
            }
            ULTIMOS_7_DIAS -> {
                // Going back six days and including today gives seven days: if today is the 10th,
                // the range runs from the 4th to the 10th.
                val desde = today.minusDays(6).format(dateFormatter)
                val hasta = today.format(dateFormatter)
                val fechaDesde = Globales.formatearFechaUTC(desde, true, timezoneOffset)
                val fechaHasta = Globales.formatearFechaUTC(hasta, false, timezoneOffset)
                fechaDesde to fechaHasta
            }
            ULTIMOS_30_DIAS -> {
                // Going back 29 days and including today gives thirty days.
                val desde = today.minusDays(29).format(dateFormatter)
                val hasta = today.format(dateFormatter)
                val fechaDesde = Globales.formatearFechaUTC(desde, true, timezoneOffset)
                val fechaHasta = Globales.formatearFechaUTC(hasta, false, timezoneOffset)
                fechaDesde to fechaHasta
            }
            ESTE_MES -> {
                val primerDia = today.with(TemporalAdjusters.firstDayOfMonth()).format(dateFormatter)
                val hoy = today.format(dateFormatter)
                val fechaDesde = Globales.formatearFechaUTC(primerDia, true, timezoneOffset)
                val fechaHasta = Globales.formatearFechaUTC(hoy, false, timezoneOffset)
                fechaDesde to fechaHasta
            }
            MES_PASADO -> {
                // The step back one month is made before moving to the first day, so a short
                // target month cannot clamp the day wrongly. lastDayOfMonth then handles 28 to 31
                // day months.
                val primerDiaMesPasado = today.minusMonths(1).with(TemporalAdjusters.firstDayOfMonth())
                val ultimoDiaMesPasado = primerDiaMesPasado.with(TemporalAdjusters.lastDayOfMonth())
                val fechaDesde = Globales.formatearFechaUTC(primerDiaMesPasado.format(dateFormatter), true, timezoneOffset)
                val fechaHasta = Globales.formatearFechaUTC(ultimoDiaMesPasado.format(dateFormatter), false, timezoneOffset)
                fechaDesde to fechaHasta
            }
            PERSONALIZADO -> {
                // Custom strings are used only when both are set. They are shifted by
                // convertLocalToUTC instead of formatearFechaUTC, so they keep their own hours and
                // minutes.
                if (hasCustomDates() && customFechaDesde != null && customFechaHasta != null) {
                    val locDesde = customFechaDesde!!
                    val locHasta = customFechaHasta!!
                    val fechaDesde = convertLocalToUTC(locDesde, timezoneOffset)
                    val fechaHasta = convertLocalToUTC(locHasta, timezoneOffset)
                    fechaDesde to fechaHasta
                } else {
                    val hoy = today.format(dateFormatter)
                    val fechaDesde = Globales.formatearFechaUTC(hoy, true, timezoneOffset)
                    val fechaHasta = Globales.formatearFechaUTC(hoy, false, timezoneOffset)
                    fechaDesde to fechaHasta
                }
            }
        }
    }

    /**
     * Expects "yyyy-MM-dd HH:mm" local time and subtracts the offset to reach UTC. With offset -3,
     * 22:30 becomes 01:30 on the next day, because LocalDateTime carries the date. The output
     * always has zero seconds and milliseconds and ends in Z.
     */
    private fun convertLocalToUTC(localDateTime: String, timezoneOffset: Int): String {
        return try {
            val formatter = org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
            val ldt = org.threeten.bp.LocalDateTime.parse(localDateTime, formatter)
            val utcTime = ldt.minusHours(timezoneOffset.toLong())
            "${utcTime.format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd"))}T${utcTime.format(org.threeten.bp.format.DateTimeFormatter.ofPattern("HH:mm"))}:00.000Z"
        } catch (e: Exception) {
            // If parsing fails, no shift is applied: the space becomes T and the local time is
            // returned labelled as UTC.
            localDateTime.replace(" ", "T") + ":00.000Z"
        }
    }

    /**
     * Gives the comparison window for each period, computed the same way as getFechas but moved
     * earlier.
     */
    fun getFechasAnterior(): Pair<String, String> {
        val timezoneOffset = LocalPOS.getLocalPOS().itimezoneoffset
        val today = LocalDate.now(org.threeten.bp.ZoneOffset.ofHours(timezoneOffset))

        return when (this) {
            HOY -> {
                val ayer = today.minusDays(1).format(dateFormatter)
                val fechaDesde = Globales.formatearFechaUTC(ayer, true, timezoneOffset)
                val fechaHasta = Globales.formatearFechaUTC(ayer, false, timezoneOffset)
                fechaDesde to fechaHasta
            }
            AYER -> {
                val anteayer = today.minusDays(2).format(dateFormatter)
                val fechaDesde = Globales.formatearFechaUTC(anteayer, true, timezoneOffset)
                val fechaHasta = Globales.formatearFechaUTC(anteayer, false, timezoneOffset)
                fechaDesde to fechaHasta
            }
            ULTIMOS_7_DIAS -> {
                // Days 13 to 7 back form the seven days that end just before the current seven-day
                // window starts on day 6 back.
                val desde = today.minusDays(13).format(dateFormatter)
                val hasta = today.minusDays(7).format(dateFormatter)
                val fechaDesde = Globales.formatearFechaUTC(desde, true, timezoneOffset)
                val fechaHasta = Globales.formatearFechaUTC(hasta, false, timezoneOffset)
                fechaDesde to fechaHasta
            }
            ULTIMOS_30_DIAS -> {
                // Days 59 to 30 back form thirty days that end just before the current window
                // starts on day 29 back.
                val desde = today.minusDays(59).format(dateFormatter)
                val hasta = today.minusDays(30).format(dateFormatter)
                val fechaDesde = Globales.formatearFechaUTC(desde, true, timezoneOffset)
                val fechaHasta = Globales.formatearFechaUTC(hasta, false, timezoneOffset)
                fechaDesde to fechaHasta
            }
            ESTE_MES -> {
                // The current month so far is compared with the whole previous month, so the two
                // windows can differ in length.
                val primerDiaMesPasado = today.minusMonths(1).with(TemporalAdjusters.firstDayOfMonth())
                val ultimoDiaMesPasado = primerDiaMesPasado.with(TemporalAdjusters.lastDayOfMonth())
                val fechaDesde = Globales.formatearFechaUTC(primerDiaMesPasado.format(dateFormatter), true, timezoneOffset)
                val fechaHasta = Globales.formatearFechaUTC(ultimoDiaMesPasado.format(dateFormatter), false, timezoneOffset)
                fechaDesde to fechaHasta
            }
            MES_PASADO -> {
                // Two months back is the month before MES_PASADO's own range.
                val primerDiaAnterior = today.minusMonths(2).with(TemporalAdjusters.firstDayOfMonth())
                val ultimoDiaAnterior = primerDiaAnterior.with(TemporalAdjusters.lastDayOfMonth())
                val fechaDesde = Globales.formatearFechaUTC(primerDiaAnterior.format(dateFormatter), true, timezoneOffset)
                val fechaHasta = Globales.formatearFechaUTC(ultimoDiaAnterior.format(dateFormatter), false, timezoneOffset)
                fechaDesde to fechaHasta
            }
            PERSONALIZADO -> {
                // Ignores any custom dates and always compares with yesterday.
                val ayer = today.minusDays(1).format(dateFormatter)
                val fechaDesde = Globales.formatearFechaUTC(ayer, true, timezoneOffset)
                val fechaHasta = Globales.formatearFechaUTC(ayer, false, timezoneOffset)
                fechaDesde to fechaHasta
            }
        }
    }

    /**
     * Plain shared variables, so any caller changes the custom range for every later getFechas
     * call.
     */
    companion object {
        var customFechaDesde: String? = null
        var customFechaHasta: String? = null

        /**
         * Neither format nor order is checked here. A string that does not parse is handled by the
         * fallback in convertLocalToUTC.
         */
        fun setCustomDates(desde: String, hasta: String) {
            customFechaDesde = desde
            customFechaHasta = hasta
        }

        /**
         * After clearing, PERSONALIZADO falls back to today's range.
         */
        fun clearCustomDates() {
            customFechaDesde = null
            customFechaHasta = null
        }

        fun hasCustomDates(): Boolean {
            return customFechaDesde != null && customFechaHasta != null
        }
    }
}
