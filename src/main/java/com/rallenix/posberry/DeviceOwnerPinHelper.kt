/*
 * Stores a four-digit exit PIN in the default shared preferences and runs the keypad dialogs that
 * set or check it. Both public dialog flows go through showPinDialog, which inflates the
 * supervisor PIN layout, keeps the digits typed so far in the object-wide currentPin, and hands
 * them to a callback only when OK is pressed with exactly four digits. Setting a PIN chains two
 * such dialogs and saves only when both entries match. Verifying compares the entry with the
 * stored value, and lets the user straight through when nothing is stored. Because currentPin is
 * shared, it is reset every time a dialog is built, so it always holds the entry of the most
 * recently built dialog.
 */
package com.rallenix.posberry

import android.app.Activity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Helper para gestionar el PIN de salida del modo Device Owner
 * Utiliza Material Design Components
 */
object DeviceOwnerPinHelper {
    
    /**
     * Preference key for the exit PIN; tienePinConfigurado, getPinGuardado, guardarPin and
     * eliminarPin all read or write this one key.
     */
    private const val PREF_DEVICE_OWNER_PIN = "device_owner_exit_pin"
    
    /**
     * Digits typed so far in the open keypad dialog, shared by every dialog this object builds:
     * showPinDialog clears it, the digit buttons append to it up to four characters, and the OK
     * handler reads it.
     */
    private var currentPin = ""
    
    /**
     * Verifica si ya hay un PIN configurado
     */
    fun tienePinConfigurado(activity: Activity): Boolean {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
        // A PIN counts as configured whenever the key holds any string; a missing key yields the
        // null default and therefore false.
        return sharedPref.getString(PREF_DEVICE_OWNER_PIN, null) != null
    }
    
    /**
     * Obtiene el PIN guardado
     */
    fun getPinGuardado(activity: Activity): String? {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
        // Null when no PIN was ever saved or after eliminarPin; mostrarDialogoVerificarPin treats
        // null as "no PIN" and lets the user through.
        return sharedPref.getString(PREF_DEVICE_OWNER_PIN, null)
    }
    
    /**
     * Guarda el PIN de salida
     */
    fun guardarPin(activity: Activity, pin: String) {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
        // With commit = false the KTX edit block calls apply(), so the write goes to disk
        // asynchronously, while reads in this process see the new value at once.
        sharedPref.edit(commit = false) {
            putString(PREF_DEVICE_OWNER_PIN, pin)
        }

    }
    
    /**
     * Elimina el PIN guardado
     */
    fun eliminarPin(activity: Activity) {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
        // Once the key is gone, tienePinConfigurado returns false and the next verification passes
        // without asking.
        sharedPref.edit(commit = false) {
            remove(PREF_DEVICE_OWNER_PIN)
        }

    }

        
    /**
     * Muestra el diálogo para configurar el PIN de salida
     */
    fun mostrarDialogoConfigurarPin(
        activity: Activity,
        onPinConfigurado: (String) -> Unit
    ) {
        // The confirmation dialog opens only from this callback, that is, after OK with four
        // digits. Both dialogs pass isSupervisorMode false, so neither can be cancelled nor has a
        // Cancel button.
        showPinDialog(activity, "Ingrese PIN de salida (4 dígitos)", false, null) { returnedPin ->
            // Pedir confirmación
            showPinDialog(activity, "Confirme el PIN de salida", false, null) { confirmacionPin ->
                val currentPin = returnedPin // Capturar el PIN inicial
                // Example: entering 1234 and then 1243 shows the mismatch toast, saves nothing and
                // skips onPinConfigurado, so a retry must start the whole flow again.
                if (currentPin == confirmacionPin) {
                    guardarPin(activity, currentPin)
                    Toast.makeText(activity, "PIN de salida configurado", Toast.LENGTH_SHORT).show()
                    // Runs only after guardarPin has stored the new value, so the caller can rely
                    // on tienePinConfigurado being true.
                    onPinConfigurado(currentPin)
                } else {
                    Toast.makeText(activity, "Los PINs no coinciden. Intente nuevamente.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    
    

    
    /**
     * Muestra el diálogo para verificar el PIN de salida
     */
    fun mostrarDialogoVerificarPin(
        activity: Activity,
        onPinCorrecto: () -> Unit,
        onCancelado: (() -> Unit)? = null
    ) {
        // The stored PIN is read once, before any dialog is built; the comparison below uses this
        // value.
        val pinGuardado = getPinGuardado(activity)
        
        // Si no hay PIN configurado, permitir acceso directo
        if (pinGuardado == null) {
            // With no stored PIN the success callback runs synchronously and no dialog is shown.
            onPinCorrecto()
            return
        }
        
        // Mostrar diálogo para ingresar PIN
        showPinDialog(activity, "Ingrese PIN para salir", true, onCancelado) { pin ->
            if (pin == pinGuardado) {
                // Exact string comparison against the stored four characters.
                onPinCorrecto()
            } else {
                Toast.makeText(activity, "PIN incorrecto", Toast.LENGTH_SHORT).show()
                // A wrong PIN is reported and then handled like a cancellation, so onCancelado
                // runs both here and from the Cancel button.
                onCancelado?.invoke()
            }
        }
    }
    
    

    
    /**
     * Método genérico para mostrar el diálogo de PIN con Material Design
     */
    private fun showPinDialog(
        activity: Activity,
        titulo: String,
        isSupervisorMode: Boolean = false,
        onCancel: (() -> Unit)? = null,
        onPinIngresado: (String) -> Unit
    ) {
        // Inflated with a null parent because the view becomes the dialog's content through
        // setView.
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_supervisor_pin, null)
        val pinDisplay = dialogView.findViewById<TextView>(R.id.tvPinDisplay)
        
        // Buscar el título del diálogo y actualizarlo (si existe)
        val tituloTextView = dialogView.findViewById<TextView>(R.id.tvPinDialogTitulo)
        // When the layout has no title view, findViewById returns null and the safe call skips
        // setting the title.
        tituloTextView?.text = titulo
        
        // Resetear PIN actual
        currentPin = ""
        // Buffer and display are both cleared, so digits typed in an earlier dialog never carry
        // over.
        pinDisplay.text = ""
        
        // Crear diálogo con Material Design
        val dialog = MaterialAlertDialogBuilder(activity)
            .setView(dialogView)
            .setPositiveButton("OK") { _, _ ->
                if (currentPin.length == 4) {
                    // Pressing OK with fewer than four digits only shows a toast: the dialog still
                    // closes, as a positive button does by default, and onPinIngresado is not
                    // called.
                    onPinIngresado(currentPin)
                } else {
                    Toast.makeText(activity, "El PIN debe tener 4 dígitos", Toast.LENGTH_SHORT).show()
                }
            }
            .setCancelable(isSupervisorMode) // Solo cancelable en modo supervisor
            .apply {
                // Only the verification flow passes true; it alone can be dismissed with back or
                // an outside touch, and it alone gets a Cancel button that calls onCancel.
                if (isSupervisorMode) {
                    setNegativeButton("Cancelar") { _, _ ->
                        onCancel?.invoke()
                    }
                }
            }
            .create()
        
        // Configurar listeners para los botones numéricos
        val btn0 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn0)
        val btn1 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn1)
        val btn2 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn2)
        val btn3 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn3)
        val btn4 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn4)
        val btn5 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn5)
        val btn6 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn6)
        val btn7 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn7)
        val btn8 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn8)
        val btn9 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn9)
        val btnDelete = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btnDelete)
        // Every button id must exist in dialog_supervisor_pin; a missing one would be null and the
        // listener setup below would throw.
        val btnClear = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btnClear)
        
        // Configurar colores de texto para todos los botones
        val numberButtons = listOf(btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9)
        // Only the ten digit keys are forced to black text; the delete and clear keys keep their
        // styled colour.
        numberButtons.forEach { button ->
            button.setTextColor(android.graphics.Color.BLACK)
        }
        
        // Configurar listeners para los botones numéricos
        btn0.setOnClickListener { if (currentPin.length < 4) { currentPin += "0"; pinDisplay.text = "●".repeat(currentPin.length) } }
        // Each digit key appends while fewer than four digits are entered, so a fifth press is
        // ignored; the display shows one bullet per digit and never the digits themselves.
        btn1.setOnClickListener { if (currentPin.length < 4) { currentPin += "1"; pinDisplay.text = "●".repeat(currentPin.length) } }
        btn2.setOnClickListener { if (currentPin.length < 4) { currentPin += "2"; pinDisplay.text = "●".repeat(currentPin.length) } }
        btn3.setOnClickListener { if (currentPin.length < 4) { currentPin += "3"; pinDisplay.text = "●".repeat(currentPin.length) } }
        btn4.setOnClickListener { if (currentPin.length < 4) { currentPin += "4"; pinDisplay.text = "●".repeat(currentPin.length) } }
        btn5.setOnClickListener { if (currentPin.length < 4) { currentPin += "5"; pinDisplay.text = "●".repeat(currentPin.length) } }
        btn6.setOnClickListener { if (currentPin.length < 4) { currentPin += "6"; pinDisplay.text = "●".repeat(currentPin.length) } }
        btn7.setOnClickListener { if (currentPin.length < 4) { currentPin += "7"; pinDisplay.text = "●".repeat(currentPin.length) } }
        btn8.setOnClickListener { if (currentPin.length < 4) { currentPin += "8"; pinDisplay.text = "●".repeat(currentPin.length) } }
        btn9.setOnClickListener { if (currentPin.length < 4) { currentPin += "9"; pinDisplay.text = "●".repeat(currentPin.length) } }
        
        // Botón borrar último dígito
        btnDelete.setOnClickListener {
            if (currentPin.isNotEmpty()) {
                // Removes the most recent digit, e.g. "123" becomes "12" and the display shows two
                // bullets.
                currentPin = currentPin.dropLast(1)
                pinDisplay.text = "●".repeat(currentPin.length)
            }
        }
        
        // Botón limpiar todo
        btnClear.setOnClickListener {
            // Empties the buffer and the display in one step, unlike delete, which removes one
            // digit at a time.
            currentPin = ""
            pinDisplay.text = ""
        }
        
        // Mostrar diálogo con modo inmersivo
        Globales.showImmersiveAlertDialog(dialog)
    }
    
    
}
