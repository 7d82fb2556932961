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
 * Clase de ViewBinding para el layout {@code item_producto_ranking}.
 * <p>
 * Permite acceder directamente a las vistas por código de forma segura,
 * evitando el uso de 'findViewById'.
 */
public final class ItemProductoRankingBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Insignia o indicador visual destacado.
     */
    @NonNull
    public final TextView tvBadge;

    /**
     * Cantidad total del producto.
     */
    @NonNull
    public final TextView tvCantidad;

    /**
     * Nombre descriptivo del producto.
     */
    @NonNull
    public final TextView tvNombreProducto;

    /**
     * Números de posición o consecutivo.
     */
    @NonNull
    public final TextView tvPosicion;

    /**
     * Duración o tiempo promedio asociado.
     */
    @NonNull
    public final TextView tvTiempoPromedio;

    /**
     * Private, so every instance comes from bind, which has already checked that all five views
     * exist.
     */
    private ItemProductoRankingBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvBadge,
            @NonNull TextView tvCantidad,
            @NonNull TextView tvNombreProducto,
            @NonNull TextView tvPosicion,
            @NonNull TextView tvTiempoPromedio) {
        this.rootView = rootView;
        this.tvBadge = tvBadge;
        this.tvCantidad = tvCantidad;
        this.tvNombreProducto = tvNombreProducto;
        this.tvPosicion = tvPosicion;
        this.tvTiempoPromedio = tvTiempoPromedio;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Infla una nueva instancia del layout a partir de un {@link LayoutInflater}.
     *
     * @param inflater El inflador de layout utilizado.
     * @return Una nueva instancia de {@link ItemProductoRankingBinding} inflada.
     */
    @NonNull
    public static ItemProductoRankingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Infla una nueva instancia del layout a partir de un {@link LayoutInflater}
     *
     * @param inflater      El inflador utilizado.
     * @param parent        La vista padre donde se adjuntará el layout.
     * @param attachToRoot Indica si se debe adjuntar la vista resultante al padre.
     * @return Una nueva instancia de {@link ItemProductoRankingBinding} inflada.
     */
    @NonNull
    public static ItemProductoRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.item_producto_ranking, parent, false);
        if (attachToRoot) {
            // A true attachToRoot with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Crea un enlace a partir de una vista existente.
     *
     * @param rootView La vista raíz del layout.
     * @return Una instancia de {@link ItemProductoRankingBinding} enlazada a las vistas.
     * @throws NullPointerException Si faltan vistas requeridas o las IDs no coinciden.
     */
    @NonNull
    public static ItemProductoRankingBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before its check, so a break leaves id holding the first view not
        // found. The lookup order decides which name the error reports.
        missingId:
        {
            id = R.id.tvBadge;
            // Only the children of rootView are searched, so the root's own id never matches.
            TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvBadge == null) {
                break missingId;
            }

            id = R.id.tvCantidad;
            TextView tvCantidad = ViewBindings.findChildViewById(rootView, id);
            if (tvCantidad == null) {
                break missingId;
            }

            id = R.id.tvNombreProducto;
            TextView tvNombreProducto = ViewBindings.findChildViewById(rootView, id);
            if (tvNombreProducto == null) {
                break missingId;
            }

            id = R.id.tvPosicion;
            TextView tvPosicion = ViewBindings.findChildViewById(rootView, id);
            if (tvPosicion == null) {
                break missingId;
            }

            id = R.id.tvTiempoPromedio;
            TextView tvTiempoPromedio = ViewBindings.findChildViewById(rootView, id);
            if (tvTiempoPromedio == null) {
                break missingId;
            }

            // The root must be a LinearLayout. Any other type throws ClassCastException instead of
            // the missing-view error.
            return new ItemProductoRankingBinding((LinearLayout) rootView, tvBadge, tvCantidad,
                    tvNombreProducto, tvPosicion, tvTiempoPromedio);
        }
        // Reached only through a break, with id still set to the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
