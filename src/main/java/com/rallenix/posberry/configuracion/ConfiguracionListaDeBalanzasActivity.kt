/*
 * Lists the configured scales held by the LocalPOS singleton in a RecyclerView and opens
 * ConfiguracionNuevaBalanzaActivity to add one. onCreate shows the list already in memory.
 * onResume reloads it from storage first, so a scale added in the other screen appears on return.
 */
package com.rallenix.posberry.configuracion

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityConfiguracionListaDeBalanzasBinding

class ConfiguracionListaDeBalanzasActivity : BaseActivity() {
    private lateinit var binding: ActivityConfiguracionListaDeBalanzasBinding
    private lateinit var adapter: BalanzasListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfiguracionListaDeBalanzasBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyPrimaryThemeWithContrast(binding.topAppBar)

        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.agregarImpresora.setOnClickListener {
            // Abrir actividad para agregar nueva balanza
            val intent = Intent(this, ConfiguracionNuevaBalanzaActivity::class.java)
            // The result is not read here. The refresh on return comes from onResume.
            startActivityForResult(intent, AGREGAR_BALANZA)
        }

        adapter = BalanzasListAdapter(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // This first fill uses the in-memory list. onResume then replaces it with freshly loaded
        // data.
        adapter.setList(LocalPOS.getLocalPOS().balanzas)
    }

    override fun onResume() {
        super.onResume()
        // Recargar lista de balanzas al volver
        LocalPOS.getLocalPOS().cargarBalanzas(this)
        adapter.setList(LocalPOS.getLocalPOS().balanzas)
    }

    companion object {
        const val AGREGAR_BALANZA = 1
    }
}
