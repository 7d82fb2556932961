package com.rallenix.posberry.facturaelectronicapanama

/**
 * Consulta de un documento por su CUFE (feConsFE de la DGI): lleva el CUFE consultado y, de la
 * respuesta, el protocolo de autorización y la fecha de procesamiento. El programa no tiene un
 * cliente del servicio de la DGI que haga la consulta, así que ambos quedan vacíos.
 */
class feConsFE(var dCUFE: String?) {
    var sProtAut: String = ""
    var sFecProc: String = ""
}
