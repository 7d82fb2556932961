package com.rallenix.posberry.caja

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityTotalTarjetasBinding
import com.rallenix.posberry.databinding.RecyclerviewTotalTarjetasBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Calendar

/**
 * Comprobantes de la caja abierta cobrados con un medio: el extra "tipo" elige Tarjeta,
 * MercadoPago, QRBind, ACredito o WalletNFC (botones de CierreDeCajaActivity).
 */
class TotalTarjetasActivity : BaseActivity() {

    private lateinit var binding: ActivityTotalTarjetasBinding
    /**
     * The adapter is created with the activity, so it can be attached right away; it stays empty
     * until the query returns.
     */
    private val adapter = TotalTarjetasAdapter()
    /**
     * This holds the unfiltered query result. filtrar always derives from it, so clearing the
     * search brings every row back.
     */
    private var todos: List<TotalTarjetas> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTotalTarjetasBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBar.applyPrimaryThemeWithContrast()

        // A missing extra, or any value other than the four handled below, runs the card query;
        // the title shows the value as received.
        val tipo = intent.getStringExtra("tipo") ?: "Tarjeta"
        binding.topAppBar.title = tipo
        binding.topAppBar.setNavigationOnClickListener { onBackPressed() }

        // If the layout has no view with this id, no list is attached and the data has nowhere to
        // show.
        findViewById<RecyclerView>(R.id.recyclerview)?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<EditText>(R.id.editText)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = filtrar(s?.toString() ?: "")
        })

        lifecycleScope.launch(Dispatchers.IO) {
            // With no database the coroutine ends here, and the list stays empty.
            val cajasDao = POSBerryRoomDatabase.getDatabase(this@TotalTarjetasActivity)?.cajasDao() ?: return@launch
            // The date passed is one day after now. For example, run on the 10th, the queries
            // receive the 11th, formatted by Globales.toISOString.
            val manana = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time
            val tomorrow = Globales.toISOString(manana)
            val idPV = LocalPOS.getLocalPOS().idPV
            val lista = when (tipo) {
                "MercadoPago" -> cajasDao.obtenerVentasMercadoPago(idPV, tomorrow)
                "QRBind" -> cajasDao.obtenerVentasQRBind(idPV, tomorrow)
                "ACredito" -> cajasDao.obtenerVentasCredito(idPV, tomorrow)
                "WalletNFC" -> cajasDao.obtenerVentasWalletNFC(idPV, tomorrow)
                else -> cajasDao.obtenerVentasTarjeta(idPV, tomorrow)
            }
            withContext(Dispatchers.Main) {
                todos = lista
                filtrar(findViewById<EditText>(R.id.editText)?.text?.toString() ?: "")
            }
        }
    }

    /**
     * Blank text, meaning empty or only spaces, shows everything. Otherwise a row matches by a
     * case-insensitive substring of sRazonSocial or Comprobante, with null treated as empty. For
     * example, "ab" matches "Abc S.A."
     */
    private fun filtrar(texto: String) {
        adapter.items = if (texto.isBlank()) todos else todos.filter {
            (it.sRazonSocial ?: "").contains(texto, ignoreCase = true) ||
                (it.Comprobante ?: "").contains(texto, ignoreCase = true)
        }
        // The whole list is replaced on each call, so every row is rebound.
        adapter.notifyDataSetChanged()
    }

    private class TotalTarjetasAdapter : RecyclerView.Adapter<TotalTarjetasAdapter.ViewHolder>() {
        var items: List<TotalTarjetas> = emptyList()

        class ViewHolder(val binding: RecyclerviewTotalTarjetasBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(RecyclerviewTotalTarjetasBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val t = items[position]
            with(holder.binding) {
                textViewFecha.text = t.fDocumento
                textViewTipo.text = t.idTipoDoc
                // A null point of sale shows as "0", and the null amounts below show as 0.0
                // formatted.
                textViewPV.text = (t.idpv ?: 0).toString()
                textViewNumero.text = t.Comprobante
                textViewCliente.text = t.sRazonSocial
                textViewNeto.text = Globales.formatearDecimales(t.rTotNeto ?: 0.0)
                textViewPromDesc.text = Globales.formatearDecimales(t.rTotPromDesc ?: 0.0)
                textViewImpuestos.text = Globales.formatearDecimales(t.rTotImpuestos ?: 0.0)
                textViewTotal.text = Globales.formatearDecimales(t.rTotBruto ?: 0.0)
                textViewSaldo.text = Globales.formatearDecimales(t.rtotsaldo ?: 0.0)
            }
        }
    }
}
