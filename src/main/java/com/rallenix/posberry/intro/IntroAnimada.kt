package com.rallenix.posberry.intro

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.rallenix.posberry.databinding.ActivityIntroAnimadaBinding

class IntroAnimada : AppCompatActivity() {
    
    private lateinit var binding: ActivityIntroAnimadaBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroAnimadaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Setup status and navigation bars
        setupNavigationBar()
        
        // Set up click listeners
        binding.animationViewBottom.setOnClickListener {
            iniciar()
        }
        binding.animationViewTop.setOnClickListener {
            iniciar()
        }
        binding.animationViewBottom.setOnClickListener {
            iniciar()
        }
        // Adding listener for the button with ID btnNext2
        binding.btnNext2.setOnClickListener {
            iniciar()
        }
    }

    fun iniciar(){
        runOnUiThread {
            startActivity(Intent(this, IntroActivity::class.java))
        }
    }
    
    /**
     * Method to set navigation bar color according to design
     */
    private fun setupNavigationBar() {
        val primaryColor = Color.parseColor("#6B5B95")  // Primary purple color
        val augColor = Color.parseColor("#E27D60")      // Augmented color
        
        // Set status and navigation bar color
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = augColor  // Use augmented color for status bar
            navigationBarColor = primaryColor  // Use primary color for navigation bar
            
            // Disable light status bar
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            
            // Disable light navigation bar
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
            
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                WindowCompat.setDecorFitsSystemWindows(this, true)
                val controller = WindowInsetsControllerCompat(this, decorView)
                controller.isAppearanceLightStatusBars = false  // White icons in status bar
                controller.isAppearanceLightNavigationBars = false  // White icons in navigation bar
            }
        }
    }
}
