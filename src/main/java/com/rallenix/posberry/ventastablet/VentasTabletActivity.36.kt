package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.DeviceOwnerHelper
import com.rallenix.posberry.DeviceOwnerPinHelper
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LauncherActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.MainActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.componentes.MaterialButtonSound
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class VentasTabletActivity : BaseActivity() {

    private var menuProductos: com.rallenix.posberry.ventastablet.ProductoDropdownMenu? = null
    private lateinit var ventaViewModel: VentaViewModel
    private var botonCierreDeMesa: ImageButton? = null

    companion object {
        var printerStatus = -1
        private const val VERSION = "V1.1.2"

        private var supervisorDialog: AlertDialog? = null
    }


    private fun showDialogMostrador(mesaNueva: Int) {
        // The activity is captured once so that the builder and the click lambdas refer to it
        // rather than to an inner receiver.
        val ventasTabletActivity = this
        val inflater = LayoutInflater.from(ventasTabletActivity)
        val dialogView: View = inflater.inflate(R.layout.dialogo_alerta, null)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val btnCancelar = dialogView.findViewById<MaterialButtonSound>(R.id.btnCancelar)
        val btnAceptar = dialogView.findViewById<MaterialButtonSound>(R.id.btnAceptar)

        tvMessage.text = getString(R.string.counter_quit)

        val builder = MaterialAlertDialogBuilder(ventasTabletActivity, R.style.POSBerryAlertDialog)
            .setView(dialogView)
        // Together with setCanceledOnTouchOutside(false), this means only the two buttons can
        // close the dialog.
        builder.setCancelable(false)
        val dialog = builder.create()

        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // The dialog is made non-focusable before show() so that taking focus does not bring
            // the system bars back while the activity is in full-screen or admin mode. The bars
            // are hidden while it is non-focusable, then the flag is cleared so the buttons can
            // receive input.
            dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            dialog.show()
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                dialog.window?.insetsController?.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            } else {
                @Suppress("DEPRECATION")
                dialog.window?.decorView?.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        android.view.View.SYSTEM_UI_FLAG_FULLSCREEN or
                        android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            dialog.show()
        }

        dialog.setCanceledOnTouchOutside(false)

        btnCancelar.setOnClickListener {
            dialog.dismiss()
        }

        btnAceptar.setOnClickListener {
            dialog.dismiss()
            // Mostrar u ocultar botón de cierre según tipo de pedido
            botonCierreDeMesa?.visibility = if (mesaNueva > 0) android.view.View.VISIBLE else android.view.View.GONE
            // ventasTabletCoroutine runs on the IO dispatcher, so any view work inside it must
            // switch back to the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                ventasTabletCoroutine(mesaNueva, ventasTabletActivity)
            }
        }
    }



    /**
     * Every exit path in this class goes through here, so the observer removal and
     * sumarVentasEliminadasCajaAbierta() run before the activity stack is closed.
     */
    override fun finishAffinity() {
        // ventaViewModel is lateinit. Catching the exception lets the exit continue even if it was
        // never assigned or the removal throws.
        try {
            ventaViewModel.removerObservadorPedidos()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs after the observer is removed and before super.finishAffinity(), so it still
        // runs while this activity is alive.
        sumarVentasEliminadasCajaAbierta()
        super.finishAffinity()
    }

    private fun showExitDialog(cerrarSesion: Boolean = false) {
        val inflater = LayoutInflater.from(this)
        val dialogView: View = inflater.inflate(R.layout.dialogo_alerta, null)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val btnCancelar = dialogView.findViewById<MaterialButtonSound>(R.id.btnCancelar)
        val btnAceptar = dialogView.findViewById<MaterialButtonSound>(R.id.btnAceptar)

        if (cerrarSesion) {
            tvMessage.text = getString(R.string.sign_out_question)
        } else {
            tvMessage.text = getString(R.string.sales_quit);
        }

        val builder = MaterialAlertDialogBuilder(this, R.style.POSBerryAlertDialog)
            .setView(dialogView)
        builder.setCancelable(false)
        val dialog = builder.create()

        dialog.setCanceledOnTouchOutside(false)

        btnCancelar.setOnClickListener {
            dialog.dismiss()
        }

        btnAceptar.setOnClickListener {
            dialog.dismiss()

            if (cerrarSesion) {
                // Limpiar password pero mantener usuario
                val passwordLimpiado = getSharedPreferences("MainActivity", MODE_PRIVATE).edit().putString("pass", "").commit()
                android.util.Log.d("LOGOUT", "SharedPreferences 'MainActivity' - Password limpiado (usuario mantenido): $passwordLimpiado")
                LauncherActivity.limpiarSesion(this)

                // Limpiar password en AppPreferences (usuario y dominio se mantienen)
                val appPrefsClear = getSharedPreferences("AppPreferences", MODE_PRIVATE)
                    .edit()
                    .remove("current_password")
                    .commit()
                android.util.Log.d("LOGOUT", "AppPreferences - Password limpiado (usuario y dominio mantenidos): $appPrefsClear")

                // Limpiar LocalPOS (en memoria) pero mantener usuario
                LocalPOS.getLocalPOS().password = ""
                // The access token is cleared along with the password, while the user name is
                // kept.
                LocalPOS.getLocalPOS().access_token = ""
                android.util.Log.d("LOGOUT", "LocalPOS - Password limpiado. Usuario mantenido: '${LocalPOS.getLocalPOS().usuario}'")

                // NEW_TASK plus CLEAR_TASK starts MainActivity in a fresh task, replacing the
                // current one. The launch is requested before finishAffinity() and exitProcess(1)
                // run.
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }

            finishAffinity()
            // The process is terminated with status 1 both on plain exit and on logout.
            exitProcess(1)
        }

        LocalPOS.getLocalPOS()
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            dialog.show()
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                dialog.window?.insetsController?.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            } else {
                @Suppress("DEPRECATION")
                dialog.window?.decorView?.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        android.view.View.SYSTEM_UI_FLAG_FULLSCREEN or
                        android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            dialog.show()
        }
    }

    fun showSupervisorCodeDialog() {
        Log.d("Auth", "Showing supervisor code dialog")

        // Inflate the custom dialog layout
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_supervisor_code_md3, null)
        val textViewImporteRecibido = dialogView.findViewById<TextView>(R.id.textViewImporteRecibido)

        // Write action-listeners for keypad buttons
        dialogView.findViewById<MaterialButton>(R.id.button1).setOnClickListener {
            // Digits are appended with no length limit. The entered text is read only when Aceptar
            // is pressed.
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "1"
        }
        dialogView.findViewById<MaterialButton>(R.id.button2).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "2"
        }
        dialogView.findViewById<MaterialButton>(R.id.button3).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "3"
        }
        dialogView.findViewById<MaterialButton>(R.id.button4).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "4"
        }
        dialogView.findViewById<MaterialButton>(R.id.button5).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "5"
        }
        dialogView.findViewById<MaterialButton>(R.id.button6).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "6"
        }
        dialogView.findViewById<MaterialButton>(R.id.button7).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "7"
        }
        dialogView.findViewById<MaterialButton>(R.id.button8).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "8"
        }
        dialogView.findViewById<MaterialButton>(R.id.button9).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "9"
        }
        dialogView.findViewById<MaterialButton>(R.id.button0).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "0"
        }
        dialogView.findViewById<MaterialButton>(R.id.buttonBorrar).setOnClickListener {
            val currentText = textViewImporteRecibido.text.toString()
            // Delete removes the last character and does nothing when the text is empty.
            if (currentText.isNotEmpty()) {
                val newText = currentText.substring(0, currentText.length - 1)
                textViewImporteRecibido.text = newText
            }
        }

        // Create the dialog with the MD3 style
        supervisorDialog = AlertDialog.Builder(this, R.style.POSBerryAlertDialogMD3)
            .setView(dialogView)
            .setTitle("Código de Supervisor")
            .setPositiveButton("Aceptar") { _, _ ->
                val pin = textViewImporteRecibido.text.toString()
                Log.d("Auth", "Supervisor code entered")

                // On Clover devices the PIN is checked through Clover. Elsewhere it is compared
                // with the stored supervisor code.
                if (Globales.esClover(this)) {
                    Clover.authenticateWithClover(pin, this)
                } else {
                    authenticateNonClover(pin)
                }
            }
            .setNegativeButton("Cancelar", null)
            .setCancelable(false)
            .show()
    }

    private fun authenticateAlternative(pin: String) {
        // The !! throws if no supervisor code is returned, so this method requires a configured
        // code.
        val userPin = Globales.obtenerCodigoSupervisor(this, true)!!
        if (pin == userPin) {
            Log.d("Auth", "✅ Alternative authentication successful")
            // Both branches post to the UI thread, so this method can be called from any thread.
            runOnUiThread {
                Clover.disableCustomerMode(this)
                this.finishAffinity()
            }
        } else {
            Log.d("Auth", "❌ Alternative authentication failed")
            runOnUiThread {
                Toast.makeText(this, "Autenticación fallida", Toast.LENGTH_SHORT).show()
                showSupervisorCodeDialog()
            }
        }
    }

    private fun authenticateNonClover(pin: String) {
        // The !! throws if no supervisor code is returned, so a code must exist before the PIN
        // dialog is used.
        val userPin = Globales.obtenerCodigoSupervisor(this, true)!!
        if (pin == userPin) {
            Log.d("Auth", "✅ Non-Clover supervisor code correct")
            // Lock task is stopped as soon as the code matches, before the exit dialog asks for
            // confirmation.
            stopLockTask()
            showExitDialog(false)
        } else {
            Log.d("Auth", "Non-Clover supervisor code incorrect")
            Toast.makeText(this, R.string.codigo_incorrecto, Toast.LENGTH_SHORT).show()
            // A wrong code reopens the same dialog, so entry repeats until it matches or the user
            // presses Cancelar.
            showSupervisorCodeDialog()
        }
    }

    /**
     * The order sets precedence: an open product menu closes first, then admin mode, then screen
     * lock, then the overdue-days check. For example, with iDiasDeAtraso at 25 and no lock, the
     * default back action runs.
     */
    override fun onBackPressed() {
        if (menuProductos?.isShowing == true) {
            menuProductos?.dismiss()
        } else if (LocalPOS.getLocalPOS().modoAdmin) {
            // Modo Device Owner - verificar PIN configurado o mostrar confirmación
            handleDeviceOwnerExit()
        } else if (LocalPOS.getLocalPOS().bloquearLaPantalla) {
            showSupervisorCodeDialog()
        } else if (LocalPOS.getLocalPOS().iDiasDeAtraso < 20) {
            showExitDialog(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Maneja la salida de la app en modo Device Owner
     * Verifica si hay PIN configurado y lo solicita, sino muestra confirmación
     */
    private fun handleDeviceOwnerExit() {
        if (DeviceOwnerPinHelper.tienePinConfigurado(this)) {
            // Tiene PIN configurado - solicitar verificacion
            DeviceOwnerPinHelper.mostrarDialogoVerificarPin(
                this,
                {
                    // PIN correcto - salir
                    DeviceOwnerHelper.detenerLockTask(this)
                    finishAffinity()
                    exitProcess(1)
                },
                { }
            )
        } else {
            // No tiene PIN - mostrar confirmacion simple
            showConfirmacionSalidaDeviceOwner()
        }
    }

    /**
     * Muestra dialogo de confirmacion para salir en modo Device Owner
     */
    private fun showConfirmacionSalidaDeviceOwner() {
        Globales.showDialog(this, getString(R.string.exit_device_lock_message), getString(R.string.exit_device_lock_title)) { accepted: Boolean ->
            if (accepted) {
                DeviceOwnerHelper.detenerLockTask(this@VentasTabletActivity)
                finishAffinity()
                exitProcess(1)
            }
        }
    }

    /**
     * Maneja el cierre de sesion en modo Device Owner
     */
    private fun handleCerrarSesion() {
        if (LocalPOS.getLocalPOS().modoAdmin) {
            // Modo Device Owner - verificar PIN o mostrar dialogo seguro
            if (DeviceOwnerPinHelper.tienePinConfigurado(this)) {
                DeviceOwnerPinHelper.mostrarDialogoVerificarPin(
                    this,
                    {
                        // PIN correcto - cerrar sesion
                        DeviceOwnerHelper.detenerLockTask(this)
                        // This path clears only "pass" in "MainActivity". The AppPreferences entry
                        // and the in-memory credentials that showExitDialog(true) clears are left
                        // as they are.
                        getSharedPreferences("MainActivity", MODE_PRIVATE).edit().putString("pass", "").commit()
                        val intent = Intent(this, MainActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        finishAffinity()
                        exitProcess(1)
                    },
                    { }
                )
                // The return keeps the standard exit dialog from also opening when a PIN check is
                // already shown.
                return
            }
        }
        // Modo normal o Device Owner sin PIN - mostrar dialogo estandar
        showExitDialog(true)
    }

}
