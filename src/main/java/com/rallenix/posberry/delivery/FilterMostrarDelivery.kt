/*
 * A plain holder for two mutable strings, iHoras and sBuscar, each defaulting to empty.
 */
package com.rallenix.posberry.delivery

class FilterMostrarDelivery(var iHoras: String = "", var sBuscar: String = "")
