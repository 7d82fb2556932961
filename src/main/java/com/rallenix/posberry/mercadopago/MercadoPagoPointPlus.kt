package com.rallenix.posberry.mercadopago

//todas son globales, prefijo ci=const int donde no requerimos un string para mostrar en un lugar (const int)
//ciTimeoutHttp 60 seg. timeout por defecto
//ciConnectTimeoutHttp   15 seg. conexion http
const val ciTimeoutHttp = 60000
/**
 * Both values are in milliseconds: 60000 is 60 s and 15000 is 15 s.
 */
const val ciConnectTimeoutHttp = 15000
const val rsNinguna = "<Ninguna>"   //seria rs = recurso en str, es un string hard coded
