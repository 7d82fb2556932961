/*
 * Room entity for the detail lines of an abono: each row links a company, an abono header in
 * dv_abonos_cab and a POS service, and carries quantity, unit price, net, discount, tax and total
 * amounts for that line. The code holds no logic, so nothing here derives rtotal or the other
 * amounts from each other; callers must fill them.
 */
package com.rallenix.posberry.data

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Every foreign key here cascades, so deleting a parent abono or service also removes its lines,
 * while the header table restricts company deletion.
 */
@Entity(
    tableName = "dv_abonos_det",
    foreignKeys = [
        ForeignKey(
            entity = Empresas::class,
            parentColumns = ["id"],
            childColumns = ["idempresa"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = Abonos::class,
            parentColumns = ["id"],
            childColumns = ["idabono"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = Serviciospos::class,
            parentColumns = ["id"],
            childColumns = ["idserviciopos"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["idabono"]),
        Index(value = ["idserviciopos"])
    ]
)
/**
 * Only the four ids are required; other fields are nullable.
 */
class Abonositems(
    @PrimaryKey @NonNull
    var id: String,

    @NonNull // Específicamente para la columna idempresa
    var idempresa: String,

    @NonNull // Específicamente para la columna idabono
    var idabono: String,

    @NonNull // Específicamente para la columna idserviciopos
    var idserviciopos: String,

    var rcantidad: Double ?= null,
    var rpreciou: Double ?= null,
    var rneto: Double ?= null,
    var rdescuentos: Double ?= null,
    var rimpuestos: Double ?= null,
    var rporciva: Double ?= null,
    var rporcdgr: Double ?= null,
    var rtotal: Double ?= null,

    var sconcepto: String ?= null,

    var insertedon : String ?= null,//control para el sincronizador
    var updatedon : String ?= null,//control para el sincronizador
    var deletedon : String ?= null,//control para el sincronizador
) {

}
