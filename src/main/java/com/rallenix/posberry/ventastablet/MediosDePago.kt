/*
 * Holds a payment method's name, also used as its selection key.
 */
package com.rallenix.posberry.ventastablet

class MediosDePago(var nombre: String)
