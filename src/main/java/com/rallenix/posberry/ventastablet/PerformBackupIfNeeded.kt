package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.backup.DatabaseBackup

suspend fun performBackupIfNeeded(backup: DatabaseBackup) {
    // Verifica si se debe realizar el backup
    val isBackupNeeded = backup.isBackupNeededToday()
    if (isBackupNeeded) {
        // Obtiene el directorio del backup desde Local POS
        val directorioStr = LocalPOS.getLocalPOS().directorioBackup
        val numeroBackup = LocalPOS.getLocalPOS().numeroBackup


        // Verifica si el directorio de backup está configurado
        if (directorioStr.isNotEmpty()) {
            val dir = directorioStr
            val cantidadBackups = numeroBackup
            // Realiza el backup
            backup.performBackup(dir, cantidadBackups)
        }
    }
}
