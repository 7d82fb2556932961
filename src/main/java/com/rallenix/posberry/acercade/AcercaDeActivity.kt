package com.rallenix.posberry.acercade

import android.os.Bundle
import com.google.android.material.tabs.TabLayoutMediator
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.databinding.ActivityAcercaDeBinding

/**
 * Pantalla "Acerca de": pestañas con la información de la app, pantallas de estado, sistema y
 * diagnóstico; herramientas y registro aparecen tras cinco toques en la primera pestaña.
 */
class AcercaDeActivity : BaseActivity() {

    private lateinit var binding: ActivityAcercaDeBinding
    private lateinit var adapter: FragmentPageAdapter

    private val titulos = listOf("Acerca de", "Pantallas", "Sistema", "Diagnóstico", "Herramientas", "Registro")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAcercaDeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.topAppBar)

        adapter = FragmentPageAdapter(supportFragmentManager, lifecycle)
        binding.viewPager2.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager2) { tab, position ->
            tab.text = titulos[position]
        }.attach()
    }

    fun showExtraPages() {
        if (!FragmentPageAdapter.showExtraPages) {
            FragmentPageAdapter.showExtraPages = true
            adapter.notifyDataSetChanged()
        }
    }
}
