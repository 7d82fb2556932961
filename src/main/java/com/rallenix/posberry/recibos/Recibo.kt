package com.rallenix.posberry.recibos

/**
 * One receipt as shown in the list and opened in detail. A negative total marks it as a credit
 * note in the list. fecha has no default but comes after defaulted parameters, so callers pass it
 * by name.
 */
class Recibo(val id: String, // Id del rcontrol
             val total: Double,
             val hora: String,
             val estado: String, //muestra el numero de la factura, ejemplo: Factura N°: 000200000001
             val numero: String,
             val tipo: String, // id del tipo de comprobante. Puede ser, por ejemplo, 01
             val esTitulo: Boolean,
             val CAEA: String = "",
             val fCAEA: String = "",
             val idCliente: String = "", //id del cliente, si tiene.
             val idPV: Int = 0, // idPV del rcontrol
             val numeroInt: Int = 0, //el numero puro, ejemplo: 00000001
             val cuit: Long = 0, //Cuit del emisor
             val ncTipoDoc: String = "", //tipo de documento del cliente
             val neto: Double = 0.0, // neto de la factura, en pesos.
             val descuentos: Double = 0.0,//descuentos de la factura, en pesos.
             val impuestos: Double = 0.0, // impuestos de la factura, en pesos.
             val cliente: String = "", //Nombre del cliente si tiene
             val tipocliente: String = "", // idc del rcliente si tiene
             val fecha: String, //fecha de la factura
             val riva: Double = 0.0, //Total de iva de la factura en pesos
             val riibb: Double = 0.0, //Total IIBB de la factura en pesos
             val rimpinternos: Double = 0.0, // Total de Imp Internos de la factura en pesos
             val rpercepcioniva: Double = 0.0, // Total percepciones IVA
             val tieneNotasDeCredito: Boolean = false // Indica si la factura ya tiene notas de crédito aplicadas
)
