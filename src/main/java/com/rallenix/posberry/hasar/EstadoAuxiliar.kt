/*
 * Seven auxiliary status names, while EstadoIF returns the EstadoAuxiliar array as raw JSON rather
 * than as these values.
 */
package com.rallenix.posberry.hasar

enum class EstadoAuxiliar {
    MemoriaAuditoriaLlena,
    MemoriaAuditoriaCasiLlena,
    DatosClienteAlmacenados,
    CodigoBarrasAlmacenado,
    ModoEntrenamiento,
    UltimoComprobanteFueCancelado,
    CajeroActivo
}
