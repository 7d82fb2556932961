package com.rallenix.posberry.clover

import android.content.Context
import android.util.Log

import java.io.FileNotFoundException
import java.io.InputStream
import java.security.KeyStore
import java.util.Collections

/**
 * Helper para cargar el TrustStore de Clover desde los assets.
 */
object CloverCertificateHelper {

    private const val TAG = "CLOVER_CERT"
    /**
     * This must match the password the .bks asset was created with, otherwise load throws and null
     * is returned.
     */
    private const val TRUSTSTORE_PASSWORD = "clover123"
    private const val TRUSTSTORE_FILENAME = "clover_truststore.bks"

    /**
     * Carga el TrustStore de Clover desde los assets de la aplicación.
     *
     * @param context Contexto de la aplicación
     * @return KeyStore con los certificados de Clover, o null si hay error
     */
    fun loadCloverTrustStore(context: Context): KeyStore? {
        // Declared outside the try so finally can close it. It stays null if open throws.
        var inputStream: InputStream? = null

        return try {
            Log.d(TAG, "Intentando cargar TrustStore: $TRUSTSTORE_FILENAME")

            // Cargar el archivo .bks desde assets
            inputStream = context.assets.open(TRUSTSTORE_FILENAME)

            // Crear KeyStore con el tipo BKS (BouncyCastle KeyStore)
            val keyStore = KeyStore.getInstance("BKS")

            // Cargar el contenido con la contraseña
            keyStore.load(inputStream, TRUSTSTORE_PASSWORD.toCharArray())

            // The alias count is only logged. An empty store is still returned as non-null.
            val aliases = Collections.list(keyStore.aliases())
            Log.d(TAG, "✅ TrustStore cargado exitosamente (${aliases.size} certificados)")

            keyStore
        } catch (e: FileNotFoundException) {
            Log.e(TAG, "❌ TrustStore no encontrado en assets: $TRUSTSTORE_FILENAME")
            Log.e(TAG, "   Por favor, genere el archivo siguiendo las instrucciones en CLAUDE.md")
            null
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error cargando TrustStore", e)
            null
        } finally {
            // Cerrar el InputStream en el finally block
            try {
                inputStream?.close()
            } catch (e: Exception) {
                Log.e(TAG, "Error cerrando InputStream", e)
            }
        }
    }

    /**
     * Verifica si el TrustStore existe en assets.
     *
     * @param context Contexto de la aplicación
     * @return true si el archivo existe, false en caso contrario
     */
    fun trustStoreExists(context: Context): Boolean {
        // Opens the asset and closes it immediately. Any failure, not only a missing file, returns
        // false.
        return try {
            context.assets.open(TRUSTSTORE_FILENAME).use {
                true
            }
        } catch (e: Exception) {
            false
        }
    }
}
