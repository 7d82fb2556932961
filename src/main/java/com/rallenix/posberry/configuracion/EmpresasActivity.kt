/*
 * Loads the company's legal name, trade name and CUIT from default shared preferences into the
 * LocalPOS singleton and shows them for editing. On save, each field is kept as an override only
 * when it differs from the matching LocalPOS ...Tabla value, and an empty string is stored
 * otherwise. The three values are then written back to preferences,
 * Globales.asignarLocalPOSEmpresas() is called, and the screen closes.
 */
package com.rallenix.posberry.configuracion

import android.os.Bundle
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityEmpresasBinding

class EmpresasActivity : BaseActivity() {

    private lateinit var binding: ActivityEmpresasBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEmpresasBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val sp = PreferenceManager.getDefaultSharedPreferences(this)

        // Preferences are read into LocalPOS before the views are filled, so the edit texts show
        // the stored overrides. An empty string here means no override, and the ?: "" fallbacks
        // below cover a null coming back from getString.
        LocalPOS.getLocalPOS().razonSocialEmpresa = sp.getString("razon_social", "")
        LocalPOS.getLocalPOS().nombreFantasiaEmpresa = sp.getString("nombre_fantasia", "")
        LocalPOS.getLocalPOS().cuitEmpresa = sp.getString("cuit", "")

        binding.editTextRazonSocial.setText(LocalPOS.getLocalPOS().razonSocialEmpresa ?: "")
        binding.editTextNombreFantasia.setText(LocalPOS.getLocalPOS().nombreFantasiaEmpresa ?: "")
        binding.editTextCUIT.setText(LocalPOS.getLocalPOS().cuitEmpresa?: "")
        binding.btnGuardar.setOnClickListener {
            // The comparison is trimmed and case-insensitive. With a table value of "Abc", the
            // input " abc " matches and stores "", while "Abcd" stores "Abcd".
            if(binding.editTextRazonSocial.text.toString().uppercase().trim() != LocalPOS.getLocalPOS().razonSocialEmpresaTabla!!.uppercase().trim()) {
                LocalPOS.getLocalPOS().razonSocialEmpresa = binding.editTextRazonSocial.text.toString().trim()
            } else {
                LocalPOS.getLocalPOS().razonSocialEmpresa = ""
            }
            if(binding.editTextNombreFantasia.text.toString().uppercase().trim() != LocalPOS.getLocalPOS().nombreFantasiaEmpresaTabla!!.uppercase().trim()) {
                LocalPOS.getLocalPOS().nombreFantasiaEmpresa =
                    binding.editTextNombreFantasia.text.toString().trim()
            } else {
                LocalPOS.getLocalPOS().nombreFantasiaEmpresa = ""
            }
            if(binding.editTextCUIT.text.toString().uppercase().trim() != LocalPOS.getLocalPOS().cuitEmpresaTabla!!.uppercase().trim()) {
                LocalPOS.getLocalPOS().cuitEmpresa = binding.editTextCUIT.text.toString().trim()
            } else {
                LocalPOS.getLocalPOS().cuitEmpresa = ""
            }
            sp.edit().putString("razon_social", LocalPOS.getLocalPOS().razonSocialEmpresa )
                .putString("nombre_fantasia", LocalPOS.getLocalPOS().nombreFantasiaEmpresa )
                .putString("cuit", LocalPOS.getLocalPOS().cuitEmpresa ).apply()
            Globales.asignarLocalPOSEmpresas()
            finish()
        }

        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.topAppBar.applyPrimaryThemeWithContrast()
    }
}
