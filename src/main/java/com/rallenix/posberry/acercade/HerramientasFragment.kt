package com.rallenix.posberry.acercade

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.rallenix.posberry.configuracion.EmpresasActivity
import com.rallenix.posberry.databinding.FragmentHerramientasBinding
import com.rallenix.posberry.utils.WebViewManager

/**
 * Herramientas ocultas de "Acerca de": editar los datos de la empresa y borrar las cookies de las
 * vistas web.
 */
class HerramientasFragment : Fragment() {
    private var _binding: FragmentHerramientasBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHerramientasBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cardEditarEmpresa.setOnClickListener {
            startActivity(Intent(requireContext(), EmpresasActivity::class.java))
        }
        binding.cardLimpiarWeb.setOnClickListener {
            val ok = WebViewManager.clearWebViewCookies()
            Toast.makeText(requireContext(), if (ok) "Datos web borrados" else "No se pudieron borrar los datos web", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
