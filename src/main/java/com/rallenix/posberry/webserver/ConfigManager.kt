package com.rallenix.posberry.webserver

import android.content.Context

// Creado por StaticFileServer (campo configManager), que no le pide nada más
class ConfigManager(private val context: Context)
