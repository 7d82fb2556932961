/*
 * Wraps the activity_borrar_datos layout in an object holding its LinearLayout root, a
 * MaterialButton, a TextInputEditText, a TextInputLayout and a MaterialToolbar. inflate builds the
 * hierarchy and hands the root to bind. bind looks up the four children by id and throws a
 * NullPointerException naming the first one absent, or else builds the object through the private
 * constructor.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityBorrarDatosBinding implements ViewBinding {

    @NonNull
    public final LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonBorrarDatos;

    /**
     * The edit text and its input layout are held in two fields, and bind finds each by its own
     * id.
     */
    @NonNull
    public final TextInputEditText editTextConfirmacion;

    @NonNull
    public final TextInputLayout textInputLayoutBorrarDatos;

    @NonNull
    public final MaterialToolbar topAppBar;

    /**
     * Private and called only from bind, so every field holds a view that was found.
     */
    private ActivityBorrarDatosBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton buttonBorrarDatos,
            @NonNull TextInputEditText editTextConfirmacion,
            @NonNull TextInputLayout textInputLayoutBorrarDatos,
            @NonNull MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.buttonBorrarDatos = buttonBorrarDatos;
        this.editTextConfirmacion = editTextConfirmacion;
        this.textInputLayoutBorrarDatos = textInputLayoutBorrarDatos;
        this.topAppBar = topAppBar;
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityBorrarDatosBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityBorrarDatosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new root and not the parent.
        // Attaching, when asked, is done on the next lines.
        View root = inflater.inflate(R.layout.activity_borrar_datos, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return ActivityBorrarDatosBinding.bind(root);
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityBorrarDatosBinding bind(@NonNull View root) {
        // Each missing view breaks out with its id so the error names it.
        int id;
        // The labeled block lets any failed lookup jump past the return to the error code, keeping
        // the failing id in id.
        missingId: {
            id = R.id.buttonBorrarDatos;
            MaterialButton buttonBorrarDatos = ViewBindings.findChildViewById(root, id);
            if (buttonBorrarDatos == null) {
                break missingId;
            }

            id = R.id.editTextConfirmacion;
            TextInputEditText editTextConfirmacion = ViewBindings.findChildViewById(root, id);
            if (editTextConfirmacion == null) {
                break missingId;
            }

            // The input layout is checked after the edit text, so if both are absent, the message
            // names editTextConfirmacion.
            id = R.id.textInputLayoutBorrarDatos;
            TextInputLayout textInputLayoutBorrarDatos = ViewBindings.findChildViewById(root, id);
            if (textInputLayoutBorrarDatos == null) {
                break missingId;
            }

            id = R.id.topAppBar;
            MaterialToolbar topAppBar = ViewBindings.findChildViewById(root, id);
            if (topAppBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
            return new ActivityBorrarDatosBinding((LinearLayout) root, buttonBorrarDatos,
                    editTextConfirmacion, textInputLayoutBorrarDatos, topAppBar);
        }
        // getResourceName turns the failing id into a full name such as
        // com.rallenix.posberry:id/topAppBar for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
