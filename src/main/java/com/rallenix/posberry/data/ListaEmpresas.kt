package com.rallenix.posberry.data

/**
 * A JSON array of Empresas rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaEmpresas : ArrayList<Empresas>()
