/*
 * Gathers the local server's api/ paths as const strings, one per route, each written without a
 * leading slash. Handlers in LocalApiHandler and WebAppsLocal are named after these routes, and
 * changing a value changes the path clients must send.
 */
package com.rallenix.posberry.webserver

/**
 * Rutas api/ del servidor local (StaticFileServer.handleRoute compara con ellas la ruta sin la "/" inicial).
 * Los valores salen de los nombres: "api/" y el nombre en minúsculas con guiones, como las demás rutas api/
 * del servidor (api/crear-venta, api/kvs/recibir-comanda); ORDERS es api/orders (/api/orders/{id}/anular).
 */
object Routes {
    const val FULL_SYNC = "api/full-sync"
    const val PRODUCTS = "api/products"
    const val CATEGORIES = "api/categories"
    const val OPTION_GROUPS = "api/option-groups"
    const val OPTIONS = "api/options"
    const val PRODUCT_OPTION_GROUPS = "api/product-option-groups"
    const val EMPLOYEES_WORK = "api/employees-work"
    const val PAYMENT_TYPES = "api/payment-types"
    const val CREATE_ORDER = "api/create-order"
    const val UPDATE_ORDER_LINE = "api/update-order-line"
    /**
     * getLockerOrdersByBankLocalResponse and getLockerOrdersByLocalResponse in WebAppsLocal answer
     * with an empty JSON list whatever the request holds.
     */
    const val LOCKER_ORDERS_BY_BANK = "api/locker-orders-by-bank"
    const val LOCKER_ORDERS = "api/locker-orders"
    const val CREATE_ORDER_LINE = "api/create-order-line"
    const val DELETE_ORDER_LINE = "api/delete-order-line"
    const val PENDING_DEVICES = "api/pending-devices"
    const val APPROVED_DEVICES = "api/approved-devices"
    const val REJECTED_DEVICES = "api/rejected-devices"
    const val ALL_DEVICES = "api/all-devices"
    const val APPROVE_DEVICE = "api/approve-device"
    const val REJECT_DEVICE = "api/reject-device"
    const val REVOKE_DEVICE = "api/revoke-device"
    const val LOGS = "api/logs"
    const val LOGS_CLEAR = "api/logs-clear"
    const val TIPOS_IDENTIFICACION = "api/tipos-identificacion"
    /**
     * In LocalApiHandler, handleGetMetodosPago delegates to handleGetTiposPago, so both give the
     * same payment conditions.
     */
    const val METODOS_PAGO = "api/metodos-pago"
    const val TIPOS_PAGO = "api/tipos-pago"
    const val TIPOS_ENTREGA = "api/tipos-entrega"
    const val CREAR_ORDEN_MULTI_PAGO = "api/crear-orden-multi-pago"
    /**
     * The bare value acts as a prefix for paths such as api/orders/{id}/anular, so a request
     * carrying an order id will not equal it exactly.
     */
    const val ORDERS = "api/orders"
    const val CAMBIAR_METODO_PAGO = "api/cambiar-metodo-pago"
    const val ACTUALIZAR_ORDEN = "api/actualizar-orden"
    const val ANULAR_ORDER = "api/anular-order"
    const val FACTURAS = "api/facturas"
    const val FACTURA_DETAIL = "api/factura-detail"
    const val FACTURA_IMPRIMIR = "api/factura-imprimir"
    const val VENTAS_REPORTE = "api/ventas-reporte"
    /**
     * The CAJER spelling is part of the path itself, and a client must send it exactly as written.
     */
    const val CAJER_CIERRE_RESUMEN = "api/cajer-cierre-resumen"
    const val CAJER_CIERRE_CERRAR = "api/cajer-cierre-cerrar"
}
