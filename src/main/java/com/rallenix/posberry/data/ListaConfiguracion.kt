package com.rallenix.posberry.data

/**
 * A JSON array of Configuracion rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaConfiguracion : ArrayList<Configuracion>()
