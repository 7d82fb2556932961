package com.rallenix.posberry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.rallenix.posberry.databinding.ActivityLauncherBinding
import com.rallenix.posberry.kiosco.KioscoBienvenidaActivity
import com.rallenix.posberry.ventastablet.VentasTabletActivity

/**
 * Punto de entrada y de reinicio: con una sesión activa vuelve a la pantalla de ventas (o a la del
 * kiosco, según el modo configurado); sin sesión abre el login (MainActivity). Las marcas de sesión
 * se guardan en las preferencias "login_state".
 */
class LauncherActivity : AppCompatActivity() {

    companion object {
        private const val PREFS = "login_state"
        private const val LOGIN_EXITOSO_RECIENTE = "login_exitoso_reciente"
        private const val LOGIN_EXITOSO_TIMESTAMP = "login_exitoso_timestamp"
        private const val SESION_ACTIVA = "sesion_activa"
        private const val SESION_TIMESTAMP = "sesion_timestamp"

        /** Un login se toma como reciente durante dos minutos. */
        private const val VIGENCIA_LOGIN_MS = 2 * 60 * 1000L

        fun huboLoginExitosoReciente(context: Context): Boolean {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            if (!prefs.getBoolean(LOGIN_EXITOSO_RECIENTE, false)) return false
            val momento = prefs.getLong(LOGIN_EXITOSO_TIMESTAMP, 0L)
            return System.currentTimeMillis() - momento in 0..VIGENCIA_LOGIN_MS
        }

        fun limpiarLoginExitosoReciente(context: Context) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove(LOGIN_EXITOSO_RECIENTE)
                .remove(LOGIN_EXITOSO_TIMESTAMP)
                .apply()
        }

        fun marcarSesionActiva(context: Context) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(SESION_ACTIVA, true)
                .putLong(SESION_TIMESTAMP, System.currentTimeMillis())
                .apply()
        }

        fun limpiarSesion(context: Context) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply()
        }

        private fun haySesionActiva(context: Context): Boolean {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(SESION_ACTIVA, false)
        }
    }

    private lateinit var binding: ActivityLauncherBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val localPOS = LocalPOS.getLocalPOS(applicationContext)
        val destino = if (haySesionActiva(this) && localPOS.isDominioConfigured() && localPOS.access_token.isNotEmpty()) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val modoKiosco = prefs.getBoolean("modo_cliente_turnos", false) ||
                    prefs.getBoolean("modo_cliente_cashless", false) ||
                    prefs.getBoolean("modo_cliente_pesable", false) ||
                    prefs.getBoolean("modo_cliente", false)
            if (modoKiosco) KioscoBienvenidaActivity::class.java else VentasTabletActivity::class.java
        } else {
            MainActivity::class.java
        }

        // REORDER_TO_FRONT: si la pantalla ya existe (p. ej. al traer la app al frente desde el
        // servicio de MP Point) vuelve con su estado; tras un reinicio con CLEAR_TASK se crea.
        val intent = Intent(this, destino)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }
}
