/*
 * Shows the saved printers in a list and opens ConfiguracionNuevaImpresoraActivity to add a
 * printer or edit the one tapped. The list comes from the shared LocalPOS instance and is handed
 * to the adapter whole through setList. It is loaded when the screen is created, reloaded each
 * time the screen resumes, and reloaded again when the add or edit screen returns RESULT_OK.
 */
package com.rallenix.posberry.configuracion

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityConfiguracionListaDeImpresorasBinding

class ConfiguracionListaDeImpresorasActivity : BaseActivity() {

    /**
     * Request codes for the add and edit screens; onActivityResult treats both the same way.
     */
    companion object {
        const val AGREGAR_IMPRESORA = 1
        const val EDITAR_IMPRESORA = 2
    }

    private lateinit var binding: ActivityConfiguracionListaDeImpresorasBinding
    private lateinit var adapter: ImpresorasListAdapter

    // =========================
    // ciclo de vida
    // =========================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfiguracionListaDeImpresorasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val topAppBar = binding.topAppBar
        topAppBar.applyPrimaryThemeWithContrast()

        binding.topAppBar.setNavigationOnClickListener { onBackPressed() }

        binding.agregarImpresora.setOnClickListener {
            val intent = Intent(this, ConfiguracionNuevaImpresoraActivity::class.java)
            intent.putExtra("isNewPrinter", true)
            startActivityForResult(intent, AGREGAR_IMPRESORA)
        }

        // Holds the activity, used as the context for the adapter, the click handler's intent and
        // the layout manager.
        val that = this

        // Crear el adaptador
        adapter = ImpresorasListAdapter(
            that,
            onItemClick = { impresora ->
                val intent = Intent(that, ConfiguracionNuevaImpresoraActivity::class.java)
                intent.putExtra("id", impresora.id)
                intent.putExtra("isNewPrinter", false)
                startActivityForResult(intent, EDITAR_IMPRESORA)
            }
        )

        // Configurar RecyclerView
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(that)

        // Cargar lista de impresoras
        LocalPOS.getLocalPOS().asegurarImpresorasCargadas(this)
        // Ensures the printers are loaded before the list is read and handed to the adapter.
        adapter.setList(LocalPOS.getLocalPOS().impresoras)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled child screen, or any other request code, leaves the list as it is here.
        if (resultCode == Activity.RESULT_OK &&
            (requestCode == AGREGAR_IMPRESORA || requestCode == EDITAR_IMPRESORA)
        ) {
            // Recargar la lista
            LocalPOS.getLocalPOS().cargarImpresoras(this)
            adapter.setList(LocalPOS.getLocalPOS().impresoras)
        }
    }

    override fun onResume(){
        super.onResume()
        // Runs after onCreate and after every return from the add or edit screen, including a
        // cancelled one.
        LocalPOS.getLocalPOS().cargarImpresoras(this)
        adapter.setList(LocalPOS.getLocalPOS().impresoras)
    }
}
