package com.rallenix.posberry.nfc

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Gestor de permisos para operaciones NFC especiales
 * 
 * Estrategia de autenticación:
 * 1. Si el usuario actual tiene el permiso → Operación inmediata (sin requerir PIN)
 * 2. Si el usuario actual NO tiene el permiso → Solicitar código de supervisor
 * 
 * NO es necesario escanear tarjetas de supervisor, solo ingresar su código numérico.
 */
object NFCPermissionManager {
    
    private const val TAG = "NFC-Permission"
    
    /**
     * Permisos disponibles en el sistema
     */
    object Permisos {
        const val CARGA_CORTESIA = "Carga_Cortersia_Cashless"
        const val BONIFICAR_TARJETA = "BONIFICAR_TARJETA_NFC"
        const val DEVOLUCION_NFC = "DEVOLUCION_NFC"
    }
    
    /**
     * Resultado de verificación de permisos
     */
    sealed class PermisoResult {
        object Permitido : PermisoResult()
        object RequiereAutorizacion : PermisoResult()
        data class Denegado(val razon: String) : PermisoResult()
        data class Error(val mensaje: String) : PermisoResult()
    }
    
    /**
     * Verifica si el usuario actual tiene el permiso especificado
     * 
     * Si el valor del permiso es "1", "T" o "true", el usuario puede realizar la operación sin autorización.
     * 
     * @param context Contexto de la aplicación
     * @param permiso Código del permiso a verificar (usar constantes de Permisos)
     * @return PermisoResult indicando si está permitido, requiere autorización, o error
     */
    suspend fun verificarPermiso(context: Context, permiso: String): PermisoResult = withContext(Dispatchers.IO) {
        try {
            val database = POSBerryRoomDatabase.getDatabase(context)
                ?: return@withContext PermisoResult.Error("Base de datos no disponible")
            
            val permisosDao = database.permisosxrolDao()
            
            // Obtener usuario actual del LocalPOS
            val usuarioActual = LocalPOS.getLocalPOS().usuario
            // Keeps only the part before the first "@", so "cajero@sucursal" is looked up as
            // "cajero".
            val usuarioActualStr = extraerUsuario(usuarioActual)
            
            // A user of "" or one starting with "@" ends up blank here and yields Error instead of
            // a supervisor prompt.
            if (usuarioActualStr.isBlank()) {
                Log.w(TAG, "No hay usuario activo")
                return@withContext PermisoResult.Error("No hay usuario activo")
            }
            
            Log.d(TAG, "═══════════════════════════════════════════")
            Log.d(TAG, "Verificando permiso '$permiso' para usuario '$usuarioActualStr'")
            
            // Verificar permiso del usuario actual
            val tienePermisoRaw = permisosDao.verificarPermisoPorPermiso(usuarioActualStr, permiso)
            
            Log.d(TAG, "Query: verificarPermisoPorPermiso('$usuarioActualStr', '$permiso')")
            Log.d(TAG, "Resultado bpermitido: '$tienePermisoRaw' (tipo: ${tienePermisoRaw?.javaClass?.simpleName})")
            Log.d(TAG, "═══════════════════════════════════════════")
            
            // Los permisos pueden estar almacenados como "1", "T", "true", "TRUE" 
            val permitido = tienePermisoRaw == "1" || 
                           tienePermisoRaw == "T" || 
                           tienePermisoRaw?.lowercase() == "true"
            
            if (permitido) {
                Log.d(TAG, "✓ Usuario '$usuarioActualStr' TIENE permiso '$permiso'")
                return@withContext PermisoResult.Permitido
            }
            
            // Si no tiene permiso, requerir autorización de supervisor
            Log.d(TAG, "✗ Usuario '$usuarioActualStr' NO tiene permiso '$permiso' (bpermitido='$tienePermisoRaw')")
            return@withContext PermisoResult.RequiereAutorizacion
            
        } catch (e: Exception) {
            Log.e(TAG, "Error verificando permiso", e)
            PermisoResult.Error("Error verificando permiso: ${e.message}")
        }
    }
    
    /**
     * Valida un código de supervisor y verifica si tiene permiso
     * 
     * @param context Contexto de la aplicación
     * @param codigoSupervisor Código numérico del supervisor
     * @param permisoRequerido Código del permiso a verificar
     * @return true si el supervisor tiene el permiso
     */
    suspend fun validarCodigoSupervisor(
        context: Context, 
        codigoSupervisor: String, 
        permisoRequerido: String
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val database = POSBerryRoomDatabase.getDatabase(context)
                ?: return@withContext false
            
            val operadoresDao = database.operadoresDao()
            val permisosDao = database.permisosxrolDao()
            
            // Buscar operador por código de supervisor
            val operador = operadoresDao.traerOperadorPorCodigoSupervisor(codigoSupervisor)
            
            // An unknown code returns false without checking permissions, the same result as a
            // known supervisor without the permission.
            if (operador == null) {
                Log.w(TAG, "Código de supervisor inválido")
                return@withContext false
            }
            
            Log.d(TAG, "Supervisor encontrado: ${operador.soperador}")
            
            // Verificar permiso del supervisor
            // Los permisos pueden estar almacenados como "1", "T" o "true" (sin distinguir mayúsculas)
            val tienePermiso = permisosDao.verificarPermisoPorPermiso(operador.soperador, permisoRequerido)
            // The supervisor path accepts "1", "T" or a case-insensitive "true", the same values
            // as the current-user check.
            val tienePermisoBool = tienePermiso == "1" || 
                                   tienePermiso == "T" || 
                                   tienePermiso?.lowercase() == "true"
            
            if (tienePermisoBool) {
                Log.d(TAG, "✓ Supervisor '${operador.soperador}' tiene permiso '$permisoRequerido'")
            } else {
                Log.w(TAG, "Supervisor '${operador.soperador}' NO tiene permiso '$permisoRequerido'")
            }
            
            return@withContext tienePermisoBool
            
        } catch (e: Exception) {
            Log.e(TAG, "Error validando código de supervisor", e)
            false
        }
    }
    
    /**
     * Muestra un diálogo para ingresar el código de supervisor
     * 
     * @param context Contexto de la aplicación
     * @param permiso Código del permiso requerido
     * @param titulo Título del diálogo
     * @param callback Función a llamar con el resultado (true si autorizado)
     */
    fun solicitarAutorizacion(
        context: Context,
        permiso: String,
        titulo: String = "Autorización requerida",
        callback: (Boolean) -> Unit
    ) {
        // Usar layout personalizado con teclado numérico integrado
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_supervisor_pin, null)
        
        val tvPinDisplay = dialogView.findViewById<TextView>(R.id.tvPinDisplay)
        val tvPinDialogTitulo = dialogView.findViewById<TextView>(R.id.tvPinDialogTitulo)
        
        // Establecer título
        tvPinDialogTitulo?.text = titulo
        
        // Shared by the keypad listeners and the positive button, so the button reads whatever was
        // typed at the moment it is pressed.
        var currentPin = ""
        
        tvPinDisplay.text = ""
        
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .setPositiveButton("Autorizar") { _, _ ->
                if (currentPin.length >= 4) {
                    // The dialog has already closed when this runs; the callback fires later, once
                    // validation finishes on IO and resumes on Main.
                    GlobalScope.launch(Dispatchers.Main) {
                        val autorizado = validarCodigoSupervisor(context, currentPin, permiso)
                        if (autorizado) {
                            Toast.makeText(context, "Autorización concedida", Toast.LENGTH_SHORT).show()
                            callback(true)
                        } else {
                            Toast.makeText(context, "Código inválido o sin permiso", Toast.LENGTH_SHORT).show()
                            callback(false)
                        }
                    }
                } else {
                    // Codes shorter than 4 digits are rejected without a database lookup and still
                    // report false, so the caller always gets exactly one answer.
                    Toast.makeText(context, "El código debe tener al menos 4 dígitos", Toast.LENGTH_SHORT).show()
                    callback(false)
                }
            }
            .setNegativeButton("Cancelar") { _, _ ->
                callback(false)
            }
            .setCancelable(false)
            .create()
        
        // Configurar listeners de botones numéricos
        val digitButtons = listOf(
            R.id.btn0 to "0",
            R.id.btn1 to "1",
            R.id.btn2 to "2",
            R.id.btn3 to "3",
            R.id.btn4 to "4",
            R.id.btn5 to "5",
            R.id.btn6 to "6",
            R.id.btn7 to "7",
            R.id.btn8 to "8",
            R.id.btn9 to "9"
        )
        
        for ((btnId, digit) in digitButtons) {
            dialogView.findViewById<MaterialButton>(btnId)?.setOnClickListener {
                // Caps the code at 8 digits; together with the 4-digit minimum, accepted codes are
                // 4 to 8 digits long.
                if (currentPin.length < 8) {
                    currentPin += digit
                    // The display shows one dot per digit and never the digits themselves.
                    tvPinDisplay.text = "●".repeat(currentPin.length)
                }
            }
        }
        
        dialogView.findViewById<MaterialButton>(R.id.btnDelete)?.setOnClickListener {
            if (currentPin.isNotEmpty()) {
                currentPin = currentPin.dropLast(1)
                tvPinDisplay.text = "●".repeat(currentPin.length)
            }
        }
        
        dialogView.findViewById<MaterialButton>(R.id.btnClear)?.setOnClickListener {
            currentPin = ""
            tvPinDisplay.text = ""
        }
        
        dialog.show()
    }
    
    /**
     * Extrae el nombre de usuario de una cadena (quita el dominio si existe)
     */
    private fun extraerUsuario(usuario: String): String {
        // A string without "@" is returned unchanged.
        return if (usuario.contains("@")) {
            usuario.substringBefore("@")
        } else {
            usuario
        }
    }
    
    /**
     * Verifica un permiso y si requiere autorización, lo solicita automáticamente
     * 
     * Usar esta función como el método principal para verificar permisos
     * 
     * @param context Contexto de la aplicación
     * @param permiso Código del permiso a verificar
     * @param tituloAutorizacion Título para el diálogo de autorización si es necesario
     * @param callback Función a llamar con el resultado final (true si puede proceder)
     */
    fun verificarYAutorizar(
        context: Context,
        permiso: String,
        tituloAutorizacion: String,
        callback: (Boolean) -> Unit
    ) {
        // Runs on Main so the toasts, the dialog and the callback all happen on the UI thread; the
        // permission lookup itself moves to IO inside verificarPermiso.
        GlobalScope.launch(Dispatchers.Main) {
            when (val resultado = verificarPermiso(context, permiso)) {
                is PermisoResult.Permitido -> {
                    callback(true)
                }
                is PermisoResult.RequiereAutorizacion -> {
                    // The caller's callback is passed through, so it receives the supervisor
                    // result instead of a result from here.
                    solicitarAutorizacion(context, permiso, tituloAutorizacion, callback)
                }
                is PermisoResult.Denegado -> {
                    Toast.makeText(context, resultado.razon, Toast.LENGTH_LONG).show()
                    callback(false)
                }
                is PermisoResult.Error -> {
                    Toast.makeText(context, resultado.mensaje, Toast.LENGTH_LONG).show()
                    callback(false)
                }
            }
        }
    }
    
    /**
     * Obtiene una descripción legible de un permiso
     */
    fun descripcionPermiso(permiso: String): String {
        // Unknown codes are returned as they are, so the result is never empty unless the code is.
        return when (permiso) {
            Permisos.CARGA_CORTESIA -> "Cargar saldo de cortesía"
            Permisos.BONIFICAR_TARJETA -> "Bonificar tarjeta (regalar costo)"
            Permisos.DEVOLUCION_NFC -> "Realizar devolución NFC"
            else -> permiso
        }
    }
}
