package com.rallenix.posberry.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A salesperson of the company, optionally tied to a branch. Columns as the sync API and VendedoresDao_Impl name them.
 */
@Entity(tableName = "Vendedores")
class Vendedores(
    @PrimaryKey var id: String,
    var idempresa: String,
    var scodvendedor: String,
    var sapellido: String,
    var snombre: String,
    var stelefono: String? = null,
    var semail: String? = null,
    var slocalidad: String? = null,
    var bcredito: String? = null,
    var bactivo: String? = null,
    var scodigoemparejamiento: String? = null,
    var idsucursal: Int? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
