/*
 * Hosts the printer settings screen. It inflates a layout whose top app bar's navigation icon goes
 * back, then places a ConfiguracionImpresorasFragment into settings_container.
 */
package com.rallenix.posberry.configuracion

import android.os.Bundle

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityConfiguracionImpresorasBinding

class ConfiguracionImpresorasActivity : BaseActivity() {
    private lateinit var binding: ActivityConfiguracionImpresorasBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfiguracionImpresorasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Only on first creation: after recreation the fragment manager restores the fragment
        // already there, and replacing it again would rebuild it needlessly.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings_container, ConfiguracionImpresorasFragment())
                .commit()
        }
    }
}
