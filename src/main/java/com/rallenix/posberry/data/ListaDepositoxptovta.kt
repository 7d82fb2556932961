package com.rallenix.posberry.data

/**
 * A JSON array of Depositoxptovta rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaDepositoxptovta : ArrayList<Depositoxptovta>()
