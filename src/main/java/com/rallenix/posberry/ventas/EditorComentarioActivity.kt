/*
 * Lets the user edit a comment passed in the "comment" extra, using the optional "title" extra as
 * the screen title. Accept returns RESULT_OK with the edited text under "comment" and echoes the
 * caller's "id" extra back, so the caller can tell which item the text belongs to. The current
 * text is written to the saved state, so a recreated screen keeps unsaved edits.
 */
package com.rallenix.posberry.ventas

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R

class EditorComentarioActivity : BaseActivity() {
    private lateinit var editComentario: EditText
    private lateinit var buttonAceptar: Button
    private lateinit var buttonCancelar: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor_comentario)

        editComentario = findViewById(R.id.editComentario)
        buttonAceptar = findViewById(R.id.buttonAceptar)
        buttonCancelar = findViewById(R.id.buttonCancelar)

        // Saved state wins over the intent extra; otherwise a rotation would reload the caller's
        // original text and drop the user's edits.
        val text =
            savedInstanceState?.getString("comment") ?: intent.getStringExtra("comment")


        editComentario.setText(text)

        val title = intent.getStringExtra("title")
        // An empty title leaves the activity's default title in place.
        if (title != "") {
            setTitle(title)
        }

        buttonAceptar.setOnClickListener {
            // This local Intent shadows the activity's own intent, which is why the id below is
            // read through this@EditorComentarioActivity.
            val intent = Intent()
            intent.putExtra("comment", editComentario.text.toString()) // comentario modificado
            intent.putExtra("id", this@EditorComentarioActivity.intent.getStringExtra("id")) // ID original
            setResult(Activity.RESULT_OK, intent)
            finish()
        }


        buttonCancelar.setOnClickListener {
            finish() // Cierra sin enviar resultado
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("comment", editComentario.text.toString())
    }
}
