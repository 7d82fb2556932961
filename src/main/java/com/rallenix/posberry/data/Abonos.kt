package com.rallenix.posberry.data

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting an Empresas row fails while any abono still points to it (RESTRICT), unlike the items
 * table, which cascades. fvto1 is indexed, so lookups and sorts by that column avoid a full table
 * scan.
 */
@Entity(
    tableName = "dv_abonos_cab",
    foreignKeys = [
        ForeignKey(
            entity = Empresas::class,
            parentColumns = ["id"],
            childColumns = ["idempresa"],
            onDelete = ForeignKey.RESTRICT
        )
    ],
    indices = [
        Index(value = ["fvto1"]),
    ]
)
class Abonos(
    @PrimaryKey @NonNull
    var id: String,

    @NonNull // Específicamente para la columna idempresa
    var idempresa: String,

    var fvto1: String ?= null,
    var fvto2: String ?= null,

    var rtotneto: Double ?= null, //total neto
    var rtotdescuento: Double ?= null, //total de descuentos
    var rtotimpuestos: Double ?= null, //total de impuestos
    var rtotbruto: Double ?= null, //total bruto

    var scurrencycode: String ?= null,

    var bpagado: String ?= null,
    var bconfirmado: String ?= null,

    var fpagado: String ?= null,
    var fconfirmado: String ?= null,

    var smediodepago: String ?= null,

    var sobservacion: String ?= null,

    var insertedon : String ?= null,//control para el sincronizador
    var updatedon : String ?= null,//control para el sincronizador
    var deletedon : String ?= null,//control para el sincronizador
) {

}
