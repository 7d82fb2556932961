package com.rallenix.posberry.data

/**
 * A JSON array of Vendedores rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaVendedores : ArrayList<Vendedores>()
