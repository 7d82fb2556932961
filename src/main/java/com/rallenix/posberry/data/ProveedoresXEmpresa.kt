/*
 * Holds one record linking an idempresa, an idproveedor and an appkey, with nullable timestamps.
 */
package com.rallenix.posberry.data

class ProveedoresXEmpresa(
    var id: String,
    var idempresa: String,
    var idproveedor: String,
    var appkey: String,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
