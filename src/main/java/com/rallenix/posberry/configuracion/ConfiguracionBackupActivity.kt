/*
 * Backup settings screen that loads three stored preferences into its views: the backup directory,
 * the number of backups and the automatic-backup switch. It writes each one back to the default
 * SharedPreferences as the user changes it, and mirrors the directory and the count into the
 * shared LocalPOS object. Choosing a directory and running a backup both go through one
 * DatabaseBackup built for the current dominio. Both run in a lifecycle-bound IO coroutine and
 * switch to the main thread for the dialog, the view updates and the toasts.
 */
package com.rallenix.posberry.configuracion

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.backup.DatabaseBackup
import com.rallenix.posberry.databinding.ActivityConfiguracionBackupBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfiguracionBackupActivity : BaseActivity() {
    lateinit var binding: ActivityConfiguracionBackupBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfiguracionBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val topAppBar = binding.topAppBar
        topAppBar.applyPrimaryThemeWithContrast()
        binding.topAppBar.setNavigationOnClickListener { onBackPressed() }


        val dominio = LocalPOS.getLocalPOS().dominio
        // The non-null assertion throws if LocalPOS has no dominio yet, so the screen cannot open
        // without one.
        val backup = DatabaseBackup(this, dominio!!)
        var preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        binding.textViewDirectorioBackup.setText(preferences.getString("directorio_backup", ""))
        // Copies the stored directory into LocalPOS so the backup-now check below finds it even if
        // the user never picks a new one. It is empty when nothing was ever stored.
        LocalPOS.getLocalPOS().directorioBackup = binding.textViewDirectorioBackup.text.toString()
        // Falls back to 2 when no count has been saved.
        binding.editTextNumber.setText(preferences.getInt("numero_backup", 2).toString())
        binding.switchBackupAutomatico.setChecked(preferences.getBoolean("backup_automatico", true))
        // Only taps persist the value. By the time the click listener runs, isChecked already
        // holds the toggled state.
        binding.switchBackupAutomatico.setOnClickListener {
            preferences.edit()
                .putBoolean("backup_automatico", binding.switchBackupAutomatico.isChecked).commit()
        }
        binding.editTextNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No necesitamos implementar
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No necesitamos implementar
            }

            override fun afterTextChanged(s: Editable?) {
                // Blank or non-numeric text, such as a cleared field, parses to null and resets
                // both LocalPOS and the preference to 2. For example, "0" or "-3" becomes 2, while
                // "5" is kept as 5.
                var nuevoNumero = s.toString().toIntOrNull()
                if (nuevoNumero == null) {
                    LocalPOS.getLocalPOS().numeroBackup = 2
                    preferences.edit().putInt("numero_backup", 2).commit()
                } else {
                    // guarda el número de backups en las preferencias
                    if (nuevoNumero <= 0) {
                        nuevoNumero = 2
                    }
                    LocalPOS.getLocalPOS().numeroBackup = nuevoNumero
                    preferences.edit().putInt("numero_backup", nuevoNumero).commit()
                }
            }
        })

        // boton para setear el directorio de backup
        binding.buttonSetearDirectorioBackup.setOnClickListener {
            // Storage locations are gathered off the main thread. The selection dialog is then
            // shown on Main, and its result is awaited before this coroutine continues.
            lifecycleScope.launch(Dispatchers.IO) {
                val storageLocations =
                    backup.getStorageLocations()
                val selectedLocation = withContext(Dispatchers.Main) {
                    backup.showStorageSelectionDialog(storageLocations)
                } // Método para mostrar el diálogo de selección
                // A cancelled dialog keeps the directory already set.
                if (selectedLocation.isEmpty()) return@launch
                // LocalPOS, the text view and the preference are all updated on the main thread
                // with the same selected path.
                withContext(Dispatchers.Main) {
                    LocalPOS.getLocalPOS().directorioBackup = selectedLocation
                    binding.textViewDirectorioBackup.setText(selectedLocation)
                    preferences.edit().putString("directorio_backup", selectedLocation).commit()
                }
            }
        }

        // hacer backup ahora
        binding.buttonHacerBackupAhora.setOnClickListener {
            //no esta configurado el directorio de backup
            if (LocalPOS.getLocalPOS().directorioBackup.isEmpty()) {
                // Stops before launching any work when no directory has been chosen, either from
                // preferences or from the dialog.
                Toast.makeText(this, R.string.directorio_backup_no_configurado, Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            // Directory and count are read from LocalPOS when the coroutine starts. The Boolean
            // returned by performBackup selects the success or the error message.
            lifecycleScope.launch(Dispatchers.IO) {
                val resultado = backup.performBackup(
                    LocalPOS.getLocalPOS().directorioBackup,
                    LocalPOS.getLocalPOS().numeroBackup
                )
                if (resultado) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(this@ConfiguracionBackupActivity, R.string.backup_realizado, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(this@ConfiguracionBackupActivity, R.string.error_al_hacer_backup, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

}
