package com.rallenix.posberry.webserver

import android.content.Context

// Creado por StaticFileServer (campo dataStoreManager), que no le pide nada más
class DataStoreManager(private val context: Context)
