package com.rallenix.posberry.test

import java.io.RandomAccessFile

/**
 * Uso de CPU del equipo en porcentaje, medido entre una llamada y la anterior a partir de la línea
 * "cpu" de /proc/stat. La primera llamada mide desde el arranque; si el sistema no deja leer el
 * archivo da 0.
 */
object CpuInfo {
    private var totalAnterior = 0L
    private var ociosoAnterior = 0L

    @Synchronized
    fun getCpuUsage(): Int {
        return try {
            val linea = RandomAccessFile("/proc/stat", "r").use { it.readLine() }
            val valores = linea.trim().split(Regex("\\s+")).drop(1).map { it.toLong() }
            val ocioso = valores[3] + valores.getOrElse(4) { 0L }
            val total = valores.sum()
            val dTotal = total - totalAnterior
            val dOcioso = ocioso - ociosoAnterior
            totalAnterior = total
            ociosoAnterior = ocioso
            if (dTotal <= 0) 0 else (100 * (dTotal - dOcioso) / dTotal).toInt()
        } catch (e: Exception) {
            0
        }
    }
}
