package com.rallenix.posberry.kiosco

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.os.UserManager
import android.provider.Settings
import android.util.Log
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.app.AlertDialog

/**
 * KioscoSecurityChecker
 *
 * Utilidad para verificar configuraciones de seguridad del dispositivo
 * que puedan interferir con el modo kiosco.
 *
 * Verifica:
 * - Servicios de accesibilidad activos (salir del modo kiosco)
 * - Modo desarrollador habilitado
 * - USB debugging habilitado
 * - Múltiples usuarios del sistema
 */
object KioscoSecurityChecker {

    private const val TAG = "KioscoSecurityChecker"

    /**
     * DATA CLASS: Resultado de las verificaciones de seguridad
     */
    data class SecurityCheckResult(
        val isSecure: Boolean,
        val warnings: List<String>,
        val criticalIssues: List<String>
    ) {
        fun hasIssues(): Boolean = warnings.isNotEmpty() || criticalIssues.isNotEmpty()
        fun hasCriticalIssues(): Boolean = criticalIssues.isNotEmpty()
    }

    /**
     * Función principal: Verifica todas las configuraciones de seguridad
     */
    fun performSecurityCheck(context: Context): SecurityCheckResult {
        Log.d(TAG, "🔍 Ejecutando verificaciones de seguridad...")

        val warnings = mutableListOf<String>()
        val criticalIssues = mutableListOf<String>()

        // 1. Verificar servicios de accesibilidad activos
        checkAccessibilityServices(context, warnings, criticalIssues)

        // 2. Verificar modo desarrollador
        checkDeveloperMode(context, warnings, criticalIssues)

        // 3. Verificar USB debugging
        checkUsbDebugging(context, warnings, criticalIssues)

        // 4. Verificar múltiples usuarios (solo informativo)
        checkMultipleUsers(context, warnings, criticalIssues)

        // Only critical issues decide isSecure. Warnings alone still count as secure.
        val isSecure = criticalIssues.isEmpty()

        Log.d(TAG, "✅ Verificación completada: Seguro=$isSecure, Warnings=${warnings.size}, Críticos=${criticalIssues.size}")

        return SecurityCheckResult(isSecure, warnings, criticalIssues)
    }

    /**
     * 1. Verifica servicios de accesibilidad activos
     * CRÍTICO: Los servicios de accesibilidad pueden interceptar eventos táctiles
     * y permitir salir del modo kiosco
     */
    private fun checkAccessibilityServices(
        context: Context,
        warnings: MutableList<String>,
        criticalIssues: MutableList<String>
    ) {
        // Each check catches its own exceptions. A check that throws adds no entry and does not
        // stop the checks after it.
        try {
            val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            // If accessibility is disabled or the manager is unavailable, nothing is reported.
            // FEEDBACK_ALL_MASK lists enabled services of every feedback type.
            if (accessibilityManager?.isEnabled() == true) {
                val activeServices = accessibilityManager.getEnabledAccessibilityServiceList(
                    AccessibilityServiceInfo.FEEDBACK_ALL_MASK
                )

                if (activeServices.isNotEmpty()) {
                    val serviceNames = activeServices.joinToString(", ") { it.id }
                    Log.w(TAG, "⚠️ Servicios de accesibilidad activos (${activeServices.size}): $serviceNames")

                    warnings.add("Servicios de accesibilidad activos: ${activeServices.size}")

                    // Si hay más de 2 servicios activos, considerarlo crítico
                    if (activeServices.size > 2) {
                        criticalIssues.add("Múltiples servicios de accesibilidad activos (${activeServices.size}). " +
                                "Pueden interceptar eventos y salir del modo kiosco.")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error verificando servicios de accesibilidad", e)
        }
    }

    /**
     * 2. Verifica si el modo desarrollador está habilitado
     * WARNING: Permite cambiar configuraciones del sistema
     */
    private fun checkDeveloperMode(
        context: Context,
        warnings: MutableList<String>,
        criticalIssues: MutableList<String>
    ) {
        try {
            // A missing setting reads as the default 0 and is treated as disabled.
            val isDevModeEnabled = Settings.Global.getInt(
                context.contentResolver,
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                0
            ) != 0

            if (isDevModeEnabled) {
                Log.w(TAG, "⚠️ Modo desarrollador habilitado")
                // Developer mode only adds a warning, so on its own it never makes the result
                // insecure.
                warnings.add("Modo desarrollador habilitado")
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error verificando modo desarrollador", e)
        }
    }

    /**
     * 3. Verifica si USB debugging está habilitado
     * CRÍTICO: Permite acceso ADB que podría salir del modo kiosco
     */
    private fun checkUsbDebugging(
        context: Context,
        warnings: MutableList<String>,
        criticalIssues: MutableList<String>
    ) {
        try {
            val isAdbEnabled = Settings.Global.getInt(
                context.contentResolver,
                Settings.Global.ADB_ENABLED,
                0
            ) != 0

            if (isAdbEnabled) {
                Log.w(TAG, "⚠️ USB debugging habilitado")
                // ADB is the only setting check here that adds a critical issue; with it enabled,
                // isSecure is always false.
                criticalIssues.add("USB debugging habilitado. " +
                        "Puede usarse para salir del modo kiosco.")
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error verificando USB debugging", e)
        }
    }

    /**
     * 4. Verifica si hay múltiples usuarios
     * INFO: Múltiples usuarios pueden causar problemas en modo kiosco
     */
    private fun checkMultipleUsers(
        context: Context,
        warnings: MutableList<String>,
        criticalIssues: MutableList<String>
    ) {
        try {
            val userManager = context.getSystemService(Context.USER_SERVICE) as? UserManager
            // A null UserManager counts as one user, so no warning is added.
            val userCount = userManager?.userCount ?: 1

            if (userCount > 1) {
                Log.w(TAG, "⚠️ Múltiples usuarios configurados: $userCount")
                warnings.add("Múltiples usuarios del sistema configurados ($userCount)")
            }
        } catch (e: Exception) {
            // Sin permiso no se puede consultar la cantidad de usuarios
            Log.d(TAG, "⚠️ No se pudo verificar múltiples usuarios (requiere permiso MANAGE_USERS)")
        }
    }

    /**
     * Muestra un diálogo con las advertencias de seguridad encontradas
     */
    fun showSecurityWarningDialog(
        context: Context,
        result: SecurityCheckResult,
        onDismiss: () -> Unit = {}
    ) {
        // With no issues, onDismiss runs right away and no dialog appears. Otherwise it runs only
        // from the button.
        if (!result.hasIssues()) {
            onDismiss()
            return
        }

        val message = buildString {
            if (result.criticalIssues.isNotEmpty()) {
                appendLine("⚠️ PROBLEMAS CRÍTICOS DE SEGURIDAD:")
                appendLine()
                result.criticalIssues.forEach { issue ->
                    appendLine("• $issue")
                }
                appendLine()
            }

            if (result.warnings.isNotEmpty()) {
                appendLine("⚠️ Advertencias:")
                appendLine()
                result.warnings.forEach { warning ->
                    appendLine("• $warning")
                }
            }

            // The recommendation is appended only when there are critical issues. Warnings alone
            // get no recommendation.
            if (result.hasCriticalIssues()) {
                append("\n\nRecomendación: Desactive estas funciones para mayor seguridad en modo kiosco.")
            }
        }

        // setCancelable(false) blocks dismissal by back press or outside touch, so the dialog
        // closes only through the button that calls onDismiss.
        AlertDialog.Builder(context)
            .setTitle("Verificación de Seguridad")
            .setMessage(message)
            .setPositiveButton("Entendido") { dialog, _ ->
                dialog.dismiss()
                onDismiss()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Versión simplificada: Solo verifica y loguea (sin UI)
     */
    fun performSilentSecurityCheck(context: Context): Boolean {
        val result = performSecurityCheck(context)

        if (result.hasCriticalIssues()) {
            Log.e(TAG, "🚨 Problemas críticos de seguridad detectados:")
            result.criticalIssues.forEach { Log.e(TAG, "  • $it") }
        }

        if (result.warnings.isNotEmpty()) {
            Log.w(TAG, "⚠️ Advertencias de seguridad:")
            result.warnings.forEach { Log.w(TAG, "  • $it") }
        }

        // Returns true even when warnings were logged, because only critical issues count.
        return result.isSecure
    }
}
