package com.rallenix.posberry.data

/**
 * A JSON array of ConfiguracionKiosco rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaConfiguracionKiosco : ArrayList<ConfiguracionKiosco>()
