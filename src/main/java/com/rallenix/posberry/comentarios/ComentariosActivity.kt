/*
 * Shows the comment list screen. It inflates the layout, finds ComentariosFragment in it and wires
 * the floating button and list taps to open NuevoComentarioActivity. Both paths start that
 * activity through the fragment rather than the activity, so the result arrives in the fragment's
 * onActivityResult, which clears its search box. A new comment and an edit use the same request
 * code and differ only by the "id" extra. The add button's visibility is decided in a background
 * coroutine and then applied on the UI thread.
 */
package com.rallenix.posberry.comentarios

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.data.Comentarios
import com.rallenix.posberry.databinding.ActivityComentariosBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Host screen for ComentariosFragment; new and edited comments are both opened in
 * NuevoComentarioActivity under the same request code, started through the fragment so that its
 * onActivityResult gets the result.
 */
class ComentariosActivity : BaseActivity()
{
    private lateinit var binding: ActivityComentariosBinding

    private lateinit var fragment: ComentariosFragment

    /**
     * Both flags are set to true in the coroutine started by onCreate; only
     * puedeAgregarComentarios is read here, to show or hide the add button.
     */
    var puedeAgregarComentarios = false
    var puedeEditarComentarios = false

    private var comentariosViewModel: ComentariosViewModel? = null

    private var adapter: ComentariosListAdapter? = null
    private var editText: EditText? = null

    companion object {
        const val newComentarioActivityRequestCode = 1
    }

    override fun onCreate( savedInstanceState:Bundle? ) {
        super.onCreate(savedInstanceState)

        binding = ActivityComentariosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This runs on the IO dispatcher, so the view change below is posted back with
        // runOnUiThread, because views may only be touched from the main thread.
        lifecycleScope.launch((Dispatchers.IO)) {
            puedeEditarComentarios = true
            puedeAgregarComentarios = true
            runOnUiThread()
            {
                binding.fab.visibility = if (puedeAgregarComentarios) View.VISIBLE else View.GONE
            }
        }

        fragment = supportFragmentManager.findFragmentById(R.id.fragmentComentario) as ComentariosFragment

        binding.fab.setOnClickListener {
            val intent = Intent(this@ComentariosActivity, NuevoComentarioActivity::class.java)
            fragment.startActivityForResult(intent, newComentarioActivityRequestCode)
        }
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }
        val topAppBar = binding.topAppBar
        applyPrimaryThemeWithContrast(topAppBar)

        fragment.setFamiliasFragmentInterface(object : ComentariosFragment.ComentariosFragmentInterface {
            override fun onClick(comentario: Comentarios?) {
                // A null comment opens nothing; a non-null one opens the editor with its id, under
                // the same request code as a new comment.
                if ( comentario != null )
                {
                    val intent = Intent(this@ComentariosActivity, NuevoComentarioActivity::class.java)
                    intent.putExtra("id", comentario.id)
                    fragment.startActivityForResult(intent, newComentarioActivityRequestCode)
                }
            }
        })

    }
}
