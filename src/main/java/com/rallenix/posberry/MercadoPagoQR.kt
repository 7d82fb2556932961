/*
 * Holds a QR payment request's external reference and total amount.
 */
package com.rallenix.posberry

class MercadoPagoQR(var external_reference: String, var total_amount:Double)
