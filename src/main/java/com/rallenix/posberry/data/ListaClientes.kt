package com.rallenix.posberry.data

/**
 * A JSON array of Clientes rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaClientes : ArrayList<Clientes>()
