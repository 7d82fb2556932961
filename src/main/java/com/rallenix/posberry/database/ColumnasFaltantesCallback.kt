package com.rallenix.posberry.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Callback de Room que verifica y agrega columnas faltantes al abrir la DB.
 */
class ColumnasFaltantesCallback : RoomDatabase.Callback() {
    override fun onOpen(db: SupportSQLiteDatabase) {
        super.onOpen(db)

        // Verificar columna bivaexento en productos
        try {
            val cursor = db.query("PRAGMA table_info(productos)")
            var encontrada = false
            val nameIndex = cursor.getColumnIndex("name")
            // If the cursor has no name field, the scan is skipped and the column is treated as
            // absent.
            if (nameIndex >= 0) {
                while (cursor.moveToNext()) {
                    // The match is exact and case-sensitive, and the loop stops at the first hit.
                    if (cursor.getString(nameIndex) == "bivaexento") { encontrada = true; break }
                }
            }
            // The cursor is closed before the schema change runs.
            cursor.close()
            if (!encontrada) {
                // Existing rows read the default 'F' in the new column.
                db.execSQL("ALTER TABLE productos ADD COLUMN bivaexento TEXT DEFAULT 'F'")
                android.util.Log.w("POSBerryRoomDatabase", "Added missing bivaexento column to productos table")
            }
        } catch (e: Exception) {
            android.util.Log.e("POSBerryRoomDatabase", "Error checking/adding bivaexento column: ${e.message}")
        }

        // Verificar columna tieneLlamador en Pedidos
        try {
            val cursor = db.query("PRAGMA table_info(Pedidos)")
            var encontrada = false
            val nameIndex = cursor.getColumnIndex("name")
            if (nameIndex >= 0) {
                while (cursor.moveToNext()) {
                    if (cursor.getString(nameIndex) == "tieneLlamador") { encontrada = true; break }
                }
            }
            cursor.close()
            if (!encontrada) {
                // SQLite accepts adding a NOT NULL column only because a non-null default is
                // given, and existing rows read 0.
                db.execSQL("ALTER TABLE Pedidos ADD COLUMN tieneLlamador INTEGER NOT NULL DEFAULT 0")
                android.util.Log.w("POSBerryRoomDatabase", "Added missing tieneLlamador column to Pedidos table")
            }
        } catch (e: Exception) {
            android.util.Log.e("POSBerryRoomDatabase", "Error checking/adding tieneLlamador column: ${e.message}")
        }

        // Verificar columna busarllamadorqr en Sucursales
        try {
            val cursor = db.query("PRAGMA table_info(Sucursales)")
            var encontrada = false
            val nameIndex = cursor.getColumnIndex("name")
            if (nameIndex >= 0) {
                while (cursor.moveToNext()) {
                    if (cursor.getString(nameIndex) == "busarllamadorqr") { encontrada = true; break }
                }
            }
            cursor.close()
            if (!encontrada) {
                // No default is given, so existing rows read NULL here.
                db.execSQL("ALTER TABLE Sucursales ADD COLUMN busarllamadorqr TEXT")
                android.util.Log.w("POSBerryRoomDatabase", "Added missing busarllamadorqr column to Sucursales table")
            }
        } catch (e: Exception) {
            android.util.Log.e("POSBerryRoomDatabase", "Error checking/adding busarllamadorqr column: ${e.message}")
        }

        // Verificar columnas tokenLlamador e imesa en Ventas
        try {
            val cursor = db.query("PRAGMA table_info(Ventas)")
            var encontradaToken = false
            var encontradaImesa = false
            val nameIndex = cursor.getColumnIndex("name")
            if (nameIndex >= 0) {
                // Unlike the other checks, this loop never breaks because it must see every column
                // to find both names. Each missing name is then added on its own below.
                while (cursor.moveToNext()) {
                    val colName = cursor.getString(nameIndex)
                    if (colName == "tokenLlamador") encontradaToken = true
                    if (colName == "imesa") encontradaImesa = true
                }
            }
            cursor.close()
            if (!encontradaToken) {
                db.execSQL("ALTER TABLE Ventas ADD COLUMN tokenLlamador TEXT")
                android.util.Log.w("POSBerryRoomDatabase", "Added missing tokenLlamador column to Ventas table")
            }
            if (!encontradaImesa) {
                db.execSQL("ALTER TABLE Ventas ADD COLUMN imesa INTEGER")
                android.util.Log.w("POSBerryRoomDatabase", "Added missing imesa column to Ventas table")
            }
        } catch (e: Exception) {
            android.util.Log.e("POSBerryRoomDatabase", "Error checking/adding Ventas columns: ${e.message}")
        }
    }
}
