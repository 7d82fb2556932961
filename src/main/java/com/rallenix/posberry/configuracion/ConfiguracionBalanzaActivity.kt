/*
 * Shows ConfiguracionBalanzaFragment inside settings_container. The top app bar is themed, and its
 * navigation icon acts as back.
 */
package com.rallenix.posberry.configuracion

import android.os.Bundle

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityConfiguracionBalanzaBinding

class ConfiguracionBalanzaActivity : BaseActivity() {
    private lateinit var binding: ActivityConfiguracionBalanzaBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfiguracionBalanzaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This replaces on every onCreate, so a recreated activity gets a fresh fragment instead
        // of keeping the restored one.
        supportFragmentManager.beginTransaction().replace(R.id.settings_container, ConfiguracionBalanzaFragment()).commit()
        binding.topAppBar.applyPrimaryThemeWithContrast()
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

    }
}
