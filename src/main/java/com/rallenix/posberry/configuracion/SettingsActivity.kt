/*
 * Hosts all settings screens in one container. On first creation it shows MainSettingsFragment,
 * and loadSettingsFragment swaps in sub-screens on the back stack, so both the toolbar arrow and
 * system back return to the previous screen.
 */
package com.rallenix.posberry.configuracion

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivitySettingsBinding

class SettingsActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup top app bar
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Apply theme and contrast
        applyPrimaryThemeWithContrast(binding.topAppBar)

        // Load main settings fragment
        if (savedInstanceState == null) {
            // This is skipped on recreation because the fragment manager restores the fragment
            // already shown, and replacing it would reset the user's place.
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, MainSettingsFragment())
                .commit()
        }
    }

    /**
     * addToBackStack lets back pop to the previous screen instead of leaving settings.
     */
    fun loadSettingsFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_container, fragment)
            .addToBackStack(null)
            .commit()
    }
}
