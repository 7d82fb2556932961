/*
 * Serial-entry screen for the licence. It pre-fills the field with the serial stored in the
 * LocalPOS singleton. Accepting checks the length and one fixed character, then saves the serial
 * in upper case and closes. A second panel asks for a user in the form name@domain. It sends the
 * domain part and the hardware ID to recuperarHardId on the IO dispatcher, then shows the reply's
 * message.
 */
package com.rallenix.posberry.Licencias

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.databinding.ActivitySerialBinding

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Serial : AppCompatActivity() {
    private lateinit var binding: ActivitySerialBinding
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySerialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        LocalPOS.getLocalPOS()
        binding.editTextSerial.setText(LocalPOS.getLocalPOS().serial)
        binding.buttonIngresarSerial.setOnClickListener {
            // The serial must be exactly 7 characters, so "abcAxyz" passes this check.
            if(binding.editTextSerial.text.toString().length != 7){
                runOnUiThread {
                    Toast.makeText(
                        this@Serial,
                        "El largo del serial es incorrecto",
                        Toast.LENGTH_LONG
                    ).show()
                }
                return@setOnClickListener
            }
            // Index 3 (the fourth character) must be 'A' ignoring case; "abcaxyz" passes and is
            // stored as "ABCAXYZ".
            if(binding.editTextSerial.text.toString()[3].uppercaseChar() != 'A'){
                runOnUiThread {
                    Toast.makeText(
                        this@Serial,
                        "El serial es incorrecto",
                        Toast.LENGTH_LONG
                    ).show()
                }
                return@setOnClickListener
            }
            LocalPOS.getLocalPOS().serial = binding.editTextSerial.text.toString().uppercase(Locale.getDefault())
            runOnUiThread {
                Toast.makeText(
                    this@Serial,
                    "El serial se guardo con exito se activara en la primera sincronizacion",
                    Toast.LENGTH_LONG
                ).show()
            }
            finish()
        }
        binding.buttonCancelarSerial.setOnClickListener {
            finish()
        }
        binding.buttonRecuperarSerial.setOnClickListener {
            // Swaps panels in place instead of opening another screen; nothing switches back
            // except closing the activity.
            binding.layoutNormal.visibility = View.GONE
            binding.layoutRecuperar.visibility = View.VISIBLE
        }
        binding.buttonRecuperar.setOnClickListener {
            if(binding.edtUsuario.text.isNotEmpty()) {
                // The split must give exactly two parts: "admin@empresa" gives ["admin","empresa"]
                // and only "empresa" is sent, while "a@b@c" gives three and shows the format
                // message.
                val datos = binding.edtUsuario.text.toString().split('@')
                if(datos.count() == 2){
                    // Runs on the IO dispatcher within lifecycleScope, so it is cancelled if the
                    // activity is destroyed. The result is posted back to the UI thread, and the
                    // screen closes only when resultado is true.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val respuesta = recuperarHardId(this@Serial,LocalPOS.getLocalPOS().hardwareID,datos[1])
                        runOnUiThread {
                            Toast.makeText(this@Serial, respuesta.mensajeDeError, Toast.LENGTH_SHORT).show()
                            if(respuesta.resultado) finish()
                        }
                    }
                }else {
                    Toast.makeText(
                        this@Serial,
                        "El formato del usuario debe ser por ejemplo admin@empresa.",
                        Toast.LENGTH_LONG
                    ).show()

                }
            }
        }
    }

}
