/*
 * Logs the result of a kiosk security check. Critical issues are logged as errors, otherwise
 * warnings are logged as warnings, and when there are neither, a single all-clear debug line is
 * written.
 */
package com.rallenix.posberry.kiosco

import android.util.Log

class MostrarResultadoSeguridad(
        private val securityCheck: KioscoSecurityChecker.SecurityCheckResult
) {
    operator fun invoke() {
        // Critical issues take precedence, so when any are present the warnings are not logged at
        // all.
        if (securityCheck.hasCriticalIssues()) {
            Log.e(LOG_TAG, "🚨 Problemas críticos de seguridad detectados:")
            securityCheck.criticalIssues.forEach { issue -> Log.e(LOG_TAG, "  • $issue") }
        } else if (securityCheck.warnings.isNotEmpty()) {
            Log.w(LOG_TAG, "⚠️ Advertencias de seguridad:")
            securityCheck.warnings.forEach { warning -> Log.w(LOG_TAG, "  • $warning") }
        } else {
            Log.d(LOG_TAG, "✅ Verificación de seguridad: dispositivo seguro")
        }
    }

    companion object {
        private const val LOG_TAG = "KioscoBienvenida"
    }
}
