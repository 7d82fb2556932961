/*
 * Describes one print job: its metadata, an ordered list of ImpresionJSON calls, a PrintStatus map
 * keyed by string, and retry bookkeeping. copy builds a separate job whose call list holds fresh
 * ImpresionJSON objects.
 */
package com.rallenix.posberry.impresoras

import com.rallenix.posberry.configuracion.PrintStatus

class ArchivoImpresorasJSON() {
    var id: String = ""
    var fecha: String = ""
    var fechaISO: String = ""
    var titulo: String = "Impresion"
    var archivo: String = ""
    var impresora: String = ""
    var tag: String = ""
    val impresion = mutableListOf<ImpresionJSON>()
    var impresionStatus: Map<String, PrintStatus> = mutableMapOf()
    var numeroCaracteres: Int = 32

    /**
     * retryCount, lastAttempt, failed and paused are only stored here, and this class never
     * changes them after construction.
     */
    var retryCount: Int = 0
    var lastAttempt: Long = 0L
    var failed: Boolean = false
    var paused: Boolean = false

    /**
     * impresionStatus is not carried over, so the copy starts with the empty default status map.
     */
    fun copy(): ArchivoImpresorasJSON = ArchivoImpresorasJSON().apply {
        id = this@ArchivoImpresorasJSON.id
        fecha = this@ArchivoImpresorasJSON.fecha
        fechaISO = this@ArchivoImpresorasJSON.fechaISO
        titulo = this@ArchivoImpresorasJSON.titulo
        archivo = this@ArchivoImpresorasJSON.archivo
        impresora = this@ArchivoImpresorasJSON.impresora
        tag = this@ArchivoImpresorasJSON.tag
        retryCount = this@ArchivoImpresorasJSON.retryCount
        lastAttempt = this@ArchivoImpresorasJSON.lastAttempt
        failed = this@ArchivoImpresorasJSON.failed
        paused = this@ArchivoImpresorasJSON.paused
        // Each call goes through ImpresionJSON.copy, so adding or removing entries in the copy's
        // list leaves this job's list unchanged.
        impresion.addAll(this@ArchivoImpresorasJSON.impresion.map { it.copy() })
        numeroCaracteres = this@ArchivoImpresorasJSON.numeroCaracteres
    }
}
