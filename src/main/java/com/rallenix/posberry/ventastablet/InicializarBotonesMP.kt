package com.rallenix.posberry.ventastablet

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.mercadopago.MercadoPago

/**
 * Inicializa la integración con Mercado Pago.
 *
 * Esta función se encarga de:
 * 1. Obtener el token de acceso de Mercado Pago si es necesario
 * 2. Configurar el cliente de Mercado Pago con las credenciales del punto de venta
 * 3. Crear la tienda y los puntos de venta necesarios si no existen
 *
 * @param tieneClient Indica si ya existe un cliente de Mercado Pago configurado
 * @param tieneAccessToken Indica si hay un token de acceso configurado
 */
fun VentasTabletActivity.inicializarBotonesMP(tieneClient : Boolean, tieneAccessToken : Boolean) {
    val payment = MercadoPago()
    // Same as !tieneClient && tieneAccessToken; the token is fetched only when a token exists but
    // no client is set up.
    if(!(tieneClient || !tieneAccessToken)) {
        MercadoPago().obtenerMPAccessToken()
    }
    payment.fClient_id = LocalPOS.getLocalPOS().mpClient_id
    payment.fClient_secret = LocalPOS.getLocalPOS().mpClient_secret
    val at= payment.fAccess_token
    // Obtener o crear la tienda
    var sStore = payment.obtenerStore()
    Log.d("MERCADOPAGO", sStore)
    // "-1" is treated as not found, so the store is created.
    if (sStore == "-1") {
        payment.crearStore()
    }
    // Configurar el punto de venta principal
    var sCaja = payment.obtenerPOS(LocalPOS.getLocalPOS().idPV)
    Log.d("MERCADOPAGO", sCaja)
    if (sCaja == "-1") {
        payment.crearPOS(LocalPOS.getLocalPOS().idPV)
    }
    // Configurar un punto de venta por cada mesa
    val cantidadDeMesas = LocalPOS.getLocalPOS().cantidadDeMesas
    // Table points of sale use ids 1 to cantidadDeMesas. Zero or a negative count creates none.
    if (1 <= cantidadDeMesas) {
        for (i in 1..cantidadDeMesas) {
            sCaja = payment.obtenerPOS(i)
            if (sCaja == "-1") {
                payment.crearPOS((i))
            }
        }
    }
}
