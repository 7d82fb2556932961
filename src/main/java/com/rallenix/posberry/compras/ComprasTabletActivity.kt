/*
 * Runs the two-pane tablet screen for purchases, with a list fragment and a detail fragment taken
 * from the layout, and colors the toolbar and the FAB from the primary theme color. During
 * creation, a background coroutine checks whether the active user may insert "Compras". It then
 * shows or hides the FAB on the UI thread, and tapping the FAB opens CargarFacturaActivity. The
 * list fragment's click callback writes the chosen purchase id into the detail fragment and clears
 * its detail, so the detail pane follows the selection in the list.
 */
package com.rallenix.posberry.compras

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityComprasTabletBinding
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ComprasTabletActivity : BaseActivity() {

    private lateinit var binding: ActivityComprasTabletBinding
    private lateinit var fragment: ComprasFragment
    private lateinit var fragment2: ComprasDetalleFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityComprasTabletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val topAppBar: MaterialToolbar = binding.topAppBar

        // ← Aquí aplicamos color y textos con contraste automático
        topAppBar.applyPrimaryThemeWithContrast()

        // Colores principales y de contraste
        val primaryColor = Globales.getPrimaryColor(this)
        // The contrast color is derived from the primary color, so the FAB icon set below stays
        // readable on the FAB background.
        val contrastColor = Globales.getContrastTextColor(primaryColor)

        // Aplicar colores al FAB
        binding.fab.backgroundTintList = ColorStateList.valueOf(primaryColor)
        binding.fab.imageTintList = ColorStateList.valueOf(contrastColor)

        // Verificar permisos de inserción
        lifecycleScope.launch(Dispatchers.IO) {
            val objUsuarioActivo = LocalPOS.getLocalPOS().usuario
            val idobjeto = "Compras"
            val idoperacion = "INSERT"
            val p = ""

            val tienePermiso = Globales.verificarPermiso(
                this@ComprasTabletActivity,
                idobjeto,
                idoperacion,
                p,
                objUsuarioActivo
            )

            runOnUiThread {
                binding.fab.visibility = if (tienePermiso) View.VISIBLE else View.GONE
            }
        }

        // Manejo del botón de navegación (volver)
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        // FAB: nueva compra
        binding.fab.setOnClickListener {
            val intent = Intent(this, CargarFacturaActivity::class.java)
            startActivity(intent)
        }

        // Fragmento de detalle de compras
        fragment2 = supportFragmentManager.findFragmentById(R.id.fragment2) as ComprasDetalleFragment
        fragment2.idCompra = ""
        fragment2.setDetalle(null)
        fragment2.esTablet = true

        // Fragmento de lista de compras
        fragment = supportFragmentManager.findFragmentById(R.id.fragment) as ComprasFragment
        fragment.esTablet = true
        // A null purchase maps to an empty id, the same state as at startup.
        fragment.comprasFragmentInterface = object : ComprasFragment.ComprasFragmentInterface {
            override fun onClick(compra: Compra?) {
                fragment2.idCompra = compra?.id ?: ""
                fragment2.setDetalle(null)

                // Reaplicar toolbar y navegación al cambiar de compra
                setSupportActionBar(binding.topAppBar)
                binding.topAppBar.setNavigationOnClickListener {
                    onBackPressed()
                }
            }
        }
    }
}
