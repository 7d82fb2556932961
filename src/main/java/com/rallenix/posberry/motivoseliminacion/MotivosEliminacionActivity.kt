/*
 * Hosts a MotivosEliminacionFragment list and opens NuevoMotivoEliminacionActivity in two ways:
 * with no extras from the floating button, or with an item's id when the fragment reports a click.
 * Both permission flags are set on a background coroutine, which then switches to the UI thread to
 * show or hide the button. The fragment must be found by its container id before the click
 * interface is attached to it. Both launches use the same request code.
 */
package com.rallenix.posberry.motivoseliminacion

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.data.Motivoseliminacion
import com.rallenix.posberry.databinding.ActivityMotivosEliminacionBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MotivosEliminacionActivity : BaseActivity() {

    companion object {
        /**
         * Request code passed with both launches of NuevoMotivoEliminacionActivity.
         */
        const val newComentarioActivityRequestCode = 1
    }


    private lateinit var fragment: MotivosEliminacionFragment
    private var adapter: MotivosEliminacionListAdapter? = null
    private lateinit var binding:ActivityMotivosEliminacionBinding
    private var editText: EditText? = null
    private var motivosEliminacionViewModel: MotivosEliminacionViewModel? = null
    /**
     * Set to true inside the onCreate coroutine, and it alone decides the button's visibility.
     */
    var puedeAgregarComentarios         : Boolean=false
    var puedeEditarComentarios          : Boolean=false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityMotivosEliminacionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The flags are written off the main thread, so the button keeps its layout visibility
        // until runOnUiThread applies the flag.
        lifecycleScope.launch(Dispatchers.IO) {
            puedeEditarComentarios = true
            puedeAgregarComentarios = true

            runOnUiThread {
                binding.fab.visibility = if (puedeAgregarComentarios ==true) View.VISIBLE else View.GONE
            }
        }

        // The cast throws if that container holds no MotivosEliminacionFragment.
        fragment = supportFragmentManager.findFragmentById(R.id.fragmentComentario) as MotivosEliminacionFragment


        binding.fab.setOnClickListener { view ->


            val intent = Intent(this@MotivosEliminacionActivity, NuevoMotivoEliminacionActivity::class.java)
            // No id extra here, unlike the click path below.
            startActivityForResult(intent, newComentarioActivityRequestCode)

        }

        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }
        applyPrimaryThemeWithContrast(binding.topAppBar)
        fragment.setFamiliasFragmentInterface(object: MotivosEliminacionFragment.ComentariosFragmentInterface {
            override fun onClick( comentario: Motivoseliminacion?) {

                // Null items are ignored. Otherwise the item's id goes under the key "id".
                if (comentario != null) {
                    val intent = Intent(this@MotivosEliminacionActivity, NuevoMotivoEliminacionActivity::class.java)
                    intent.putExtra("id",comentario.id )
                    this@MotivosEliminacionActivity.startActivityForResult(intent, newComentarioActivityRequestCode)
                }
            }
        })

    }
}
