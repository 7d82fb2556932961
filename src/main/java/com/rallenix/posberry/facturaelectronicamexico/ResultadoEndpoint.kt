/*
 * Holds the HTTP status code and response body text returned by metodoPOSTFacturama.
 */
package com.rallenix.posberry.facturaelectronicamexico

class ResultadoEndpoint {
    var responseCode: Int
    var responseData: String

    constructor(responseCode: Int, responseData: String){
        this.responseCode = responseCode
        this.responseData = responseData
    }


}
