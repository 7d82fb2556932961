package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

/**
 * Clase de enlace de vista (ViewBinding) para el layout {@code R.layout.item_transcript_message}.
 * <p>
 * Proporciona acceso directo a los elementos visuales de cada mensaje en el transcript,
 * ya sean mensajes del usuario o del agente, sin necesidad de {@code findViewById}.
 */
public final class ItemTranscriptMessageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Contenedor del mensaje del agente.
     */
    @NonNull
    public final LinearLayout layoutAgentMessage;

    /**
     * Contenedor del mensaje del usuario.
     */
    @NonNull
    public final LinearLayout layoutUserMessage;

    /**
     * Vista que muestra el texto del mensaje del agente.
     */
    @NonNull
    public final TextView textAgentMessage;

    /**
     * Vista que muestra el texto del mensaje del usuario.
     */
    @NonNull
    public final TextView textUserMessage;

    /**
     * Every item holds both the agent and the user containers. The binding itself shows or hides
     * neither of them.
     */
    private ItemTranscriptMessageBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutAgentMessage,
            @NonNull LinearLayout layoutUserMessage,
            @NonNull TextView textAgentMessage,
            @NonNull TextView textUserMessage) {
        this.rootView = rootView;
        this.layoutAgentMessage = layoutAgentMessage;
        this.layoutUserMessage = layoutUserMessage;
        this.textAgentMessage = textAgentMessage;
        this.textUserMessage = textUserMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Infla una nueva instancia del layout desde un {@link LayoutInflater}.
     *
     * @param inflater El inflador de layout.
     * @return Una nueva instancia de {@link ItemTranscriptMessageBinding}.
     */
    @NonNull
    public static ItemTranscriptMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Infla una nueva instancia del layout.
     *
     * @param inflater    El inflador utilizado.
     * @param parent      Vista contenedora donde se adjuntará el layout.
     * @param attachToRoot Indica si se debe adjuntar el layout al padre.
     * @return Una instancia de {@link ItemTranscriptMessageBinding} inflada.
     */
    @NonNull
    public static ItemTranscriptMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Inflated without attaching, so the returned view is the item root that bind casts to
        // LinearLayout.
        View root = inflater.inflate(R.layout.item_transcript_message, parent, false);
        if (attachToRoot) {
            // Throws NullPointerException if attachToRoot is true with a null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Une una vista existente con la clase de binding.
     *
     * @param rootView Vista raíz previamente inflada.
     * @return Instancia de {@link ItemTranscriptMessageBinding} enlazada con las vistas.
     * @throws NullPointerException si alguna vista requerida no se encuentra.
     */
    @NonNull
    public static ItemTranscriptMessageBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order. A break leaves id on the first missing view, and the
        // later views are never looked up.
        missingId:
        {
            id = R.id.layoutAgentMessage;
            // The search covers only the children of rootView. The root's own id is not matched.
            LinearLayout layoutAgentMessage = ViewBindings.findChildViewById(rootView, id);
            if (layoutAgentMessage == null) {
                break missingId;
            }

            id = R.id.layoutUserMessage;
            LinearLayout layoutUserMessage = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserMessage == null) {
                break missingId;
            }

            id = R.id.textAgentMessage;
            TextView textAgentMessage = ViewBindings.findChildViewById(rootView, id);
            if (textAgentMessage == null) {
                break missingId;
            }

            id = R.id.textUserMessage;
            TextView textUserMessage = ViewBindings.findChildViewById(rootView, id);
            if (textUserMessage == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this throws ClassCastException.
            return new ItemTranscriptMessageBinding((LinearLayout) rootView, layoutAgentMessage,
                    layoutUserMessage, textAgentMessage, textUserMessage);
        }
        // Resolves id to its full resource name for the message. The thrown type is
        // NullPointerException, not an inflation error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
