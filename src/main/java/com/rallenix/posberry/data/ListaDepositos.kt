package com.rallenix.posberry.data

/**
 * A JSON array of Depositos rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaDepositos : ArrayList<Depositos>()
