/*
 * Holds one purchase record as read-only properties. Callers must pass id, total, hora, estado,
 * numero, tipo, esTitulo and fecha.
 */
package com.rallenix.posberry.compras

/**
 * The nullable strings default to an empty string rather than null, and the numeric fields default
 * to zero.
 */
class Compra (val id: String,
              val total: Double,
              val hora: String,
              val estado: String,
              val numero: String,
              val tipo: String,
              val esTitulo: Boolean,
              val CAEA: String? = "",
              val fCAEA: String? = "",
              val idCliente: String? = "",
              val idPV: Int = 0,
              val numeroInt: Int = 0,
              val cuit: Long = 0,
              val ncTipoDoc: String? = "",
              val neto: Double = 0.0,
              val descuentos: Double = 0.0,
              val impuestos: Double = 0.0,
              val cliente: String = "",
              val tipocliente: String = "",
              val fecha: String)
