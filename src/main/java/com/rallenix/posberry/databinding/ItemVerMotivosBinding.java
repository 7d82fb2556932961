package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

/**
 * Clase de ViewBinding generada automáticamente para el layout {@code item_ver_motivos}.
 * <p>
 * Proporciona acceso directo a las vistas del ítem, evitando el uso de {@code findViewById}.
 */
public final class ItemVerMotivosBinding implements ViewBinding {

    /**
     * ConstraintLayout root. bind casts rootView to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    // Guidelines que dividen la estructura del layout
    @NonNull public final Guideline guideline1;
    @NonNull public final Guideline guideline2;
    @NonNull public final Guideline guideline3;
    @NonNull public final Guideline guideline4;
    @NonNull public final Guideline guideline5;

    // Contenedor de etiquetas en el RecyclerView
    @NonNull public final LinearLayout linearLabelRV;

    // Campos de información
    @NonNull public final TextView tvFecha;
    @NonNull public final TextView tvLinea;
    @NonNull public final TextView tvMesa;
    @NonNull public final TextView tvMotivos;
    @NonNull public final TextView tvOperador;
    @NonNull public final TextView tvVendedor;

    /**
     * Private. Reached only from bind, once all twelve child views are found.
     */
    private ItemVerMotivosBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Guideline guideline1,
            @NonNull Guideline guideline2,
            @NonNull Guideline guideline3,
            @NonNull Guideline guideline4,
            @NonNull Guideline guideline5,
            @NonNull LinearLayout linearLabelRV,
            @NonNull TextView tvFecha,
            @NonNull TextView tvLinea,
            @NonNull TextView tvMesa,
            @NonNull TextView tvMotivos,
            @NonNull TextView tvOperador,
            @NonNull TextView tvVendedor
    ) {
        this.rootView = rootView;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.linearLabelRV = linearLabelRV;
        this.tvFecha = tvFecha;
        this.tvLinea = tvLinea;
        this.tvMesa = tvMesa;
        this.tvMotivos = tvMotivos;
        this.tvOperador = tvOperador;
        this.tvVendedor = tvVendedor;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Infla una nueva instancia de {@link ItemVerMotivosBinding}.
     *
     * @param inflater LayoutInflater utilizado para inflar la vista.
     * @return Nueva instancia del binding enlazada a la vista inflada.
     */
    @NonNull
    public static ItemVerMotivosBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without layout params from a container.
        return inflate(inflater, null, false);
    }

    /**
     * Infla una nueva instancia de {@link ItemVerMotivosBinding} y la adjunta opcionalmente al {@link ViewGroup}.
     *
     * @param inflater    Inflador de layouts.
     * @param parent      Contenedor padre donde se añadirá la vista.
     * @param attachToParent Si es true, la vista se adjunta automáticamente al padre.
     * @return Nueva instancia enlazada al layout.
     */
    @NonNull
    public static ItemVerMotivosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. The view is added below when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_ver_motivos, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Enlaza un objeto {@link View} existente con una instancia de {@link ItemVerMotivosBinding}.
     *
     * @param rootView Vista raíz previamente inflada.
     * @return Instancia de binding enlazada con las vistas hijas.
     * @throws NullPointerException si falta alguna vista requerida.
     */
    @NonNull
    public static ItemVerMotivosBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block. A break skips the constructor and jumps to the exception, with id left at
        // the view that was not found.
        missingId:
        {
            id = R.id.guideline1;
            // Guidelines are views in the hierarchy, so each must be present under the root like
            // any other child. A missing guideline fails binding.
            Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
            if (guideline1 == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.guideline3;
            Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
            if (guideline3 == null) {
                break missingId;
            }

            id = R.id.guideline4;
            Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
            if (guideline4 == null) {
                break missingId;
            }

            id = R.id.guideline5;
            Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
            if (guideline5 == null) {
                break missingId;
            }

            id = R.id.linearLabelRV;
            // Must be a LinearLayout. Any other type with this id throws ClassCastException on
            // assignment.
            LinearLayout linearLabelRV = ViewBindings.findChildViewById(rootView, id);
            if (linearLabelRV == null) {
                break missingId;
            }

            id = R.id.tvFecha;
            // The six text fields are looked up in alphabetical order, which is also the order in
            // which a missing one would be reported.
            TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
            if (tvFecha == null) {
                break missingId;
            }

            id = R.id.tvLinea;
            TextView tvLinea = ViewBindings.findChildViewById(rootView, id);
            if (tvLinea == null) {
                break missingId;
            }

            id = R.id.tvMesa;
            TextView tvMesa = ViewBindings.findChildViewById(rootView, id);
            if (tvMesa == null) {
                break missingId;
            }

            id = R.id.tvMotivos;
            TextView tvMotivos = ViewBindings.findChildViewById(rootView, id);
            if (tvMotivos == null) {
                break missingId;
            }

            id = R.id.tvOperador;
            TextView tvOperador = ViewBindings.findChildViewById(rootView, id);
            if (tvOperador == null) {
                break missingId;
            }

            id = R.id.tvVendedor;
            TextView tvVendedor = ViewBindings.findChildViewById(rootView, id);
            if (tvVendedor == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
            return new ItemVerMotivosBinding((ConstraintLayout) rootView, guideline1, guideline2,
                    guideline3, guideline4, guideline5, linearLabelRV, tvFecha, tvLinea, tvMesa,
                    tvMotivos, tvOperador, tvVendedor);
        }
        // Only reached after a break. getResourceName gives the full name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
