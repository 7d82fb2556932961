/*
 * Shows SettingsFragment in the settings_container of this activity's layout, with a top app bar
 * whose navigation icon goes back.
 */
package com.rallenix.posberry.configuracion

import android.os.Bundle

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityConfiguracionBinding

class ConfiguracionActivity : BaseActivity() {
    private lateinit var binding: ActivityConfiguracionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfiguracionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This runs on every onCreate. After a recreation, a new SettingsFragment replaces
        // whichever fragment the framework restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_container, SettingsFragment())
            .commit()

        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.topAppBar.applyPrimaryThemeWithContrast()
    }
}
