package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Clase generada automáticamente que representa el enlace a las vistas del
 * layout {@code R.layout.item_resumen_pedido}.
 * <p>
 * Proporciona acceso directo a los componentes visuales del ítem del resumen de pedido,
 * incluyendo información del producto, controles de cantidad y acciones.
 */
public final class ItemResumenPedidoBinding implements ViewBinding {

    /**
     * The root is a ConstraintLayout, unlike the LinearLayout roots of the other item bindings,
     * and bind casts to it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Contenedor de los controles.
     */
    @NonNull
    public final LinearLayout containerControles;

    /**
     * Contenedor de información principal.
     */
    @NonNull
    public final LinearLayout containerInfo;

    /**
     * Contenedor para mostrar información en modo solo lectura.
     */
    @NonNull
    public final LinearLayout containerSoloLectura;

    /**
     * Divisor o separador visual.
     */
    @NonNull
    public final View divider;

    /**
     * Ícono para borrar el ítem.
     */
    @NonNull
    public final ImageView ivBorrar;

    /**
     * Imagen del producto.
     */
    @NonNull
    public final ShapeableImageView ivImagen;

    /**
     * Layout contenedor de la cantidad.
     */
    @NonNull
    public final LinearLayout layoutCantidad;

    /**
     * Botón para incrementar la cantidad.
     */
    @NonNull
    public final TextView tvBotonMas;

    /**
     * Botón para disminuir la cantidad.
     */
    @NonNull
    public final TextView tvBotonMenos;

    /**
     * Texto que muestra la cantidad actual.
     */
    @NonNull
    public final TextView tvCantidad;

    /**
     * Texto que muestra la cantidad en modo solo lectura.
     */
    @NonNull
    public final TextView tvCantidadLectura;

    /**
     * Comentario adicional del producto.
     */
    @NonNull
    public final TextView tvComentario;

    /**
     * Nombre del producto.
     */
    @NonNull
    public final TextView tvNombre;

    /**
     * Opciones seleccionadas del producto.
     */
    @NonNull
    public final TextView tvOpciones;

    /**
     * Precio total del producto.
     */
    @NonNull
    public final TextView tvPrecioTotal;

    /**
     * Precio unitario del producto.
     */
    @NonNull
    public final TextView tvPrecioUnitario;

    /**
     * All sixteen views are required, including the read-only container and its quantity text,
     * whatever their visibility in the layout.
     */
    private ItemResumenPedidoBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout containerControles,
            @NonNull LinearLayout containerInfo,
            @NonNull LinearLayout containerSoloLectura,
            @NonNull View divider,
            @NonNull ImageView ivBorrar,
            @NonNull ShapeableImageView ivImagen,
            @NonNull LinearLayout layoutCantidad,
            @NonNull TextView tvBotonMas,
            @NonNull TextView tvBotonMenos,
            @NonNull TextView tvCantidad,
            @NonNull TextView tvCantidadLectura,
            @NonNull TextView tvComentario,
            @NonNull TextView tvNombre,
            @NonNull TextView tvOpciones,
            @NonNull TextView tvPrecioTotal,
            @NonNull TextView tvPrecioUnitario) {
        this.rootView = rootView;
        this.containerControles = containerControles;
        this.containerInfo = containerInfo;
        this.containerSoloLectura = containerSoloLectura;
        this.divider = divider;
        this.ivBorrar = ivBorrar;
        this.ivImagen = ivImagen;
        this.layoutCantidad = layoutCantidad;
        this.tvBotonMas = tvBotonMas;
        this.tvBotonMenos = tvBotonMenos;
        this.tvCantidad = tvCantidad;
        this.tvCantidadLectura = tvCantidadLectura;
        this.tvComentario = tvComentario;
        this.tvNombre = tvNombre;
        this.tvOpciones = tvOpciones;
        this.tvPrecioTotal = tvPrecioTotal;
        this.tvPrecioUnitario = tvPrecioUnitario;
    }

    /**
     * Returns the ConstraintLayout type, so callers get the root without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Infla una nueva instancia del layout desde un {@link LayoutInflater}.
     *
     * @param inflater El inflador de layout.
     * @return Una nueva instancia de {@link ItemResumenPedidoBinding}.
     */
    @NonNull
    public static ItemResumenPedidoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without layout params from a container.
        return inflate(inflater, null, false);
    }

    /**
     * Infla una nueva instancia del layout.
     *
     * @param inflater    El inflador utilizado.
     * @param parent      El padre al que se adjuntará el layout.
     * @param attachToRoot Si es {@code true}, la vista se adjunta automáticamente al padre.
     * @return Una instancia inflada de {@link ItemResumenPedidoBinding}.
     */
    @NonNull
    public static ItemResumenPedidoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Inflating with attachToRoot false returns the item root itself, so bind can cast it. The
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.item_resumen_pedido, parent, false);
        if (attachToRoot) {
            // Throws NullPointerException if attachToRoot is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Enlaza una vista existente a esta clase de binding.
     *
     * @param rootView La vista raíz inflada previamente.
     * @return Un objeto {@link ItemResumenPedidoBinding} enlazado con las vistas.
     * @throws NullPointerException si faltan vistas con los IDs correspondientes.
     */
    @NonNull
    public static ItemResumenPedidoBinding bind(@NonNull View rootView) {
        int id;
        // There is one lookup per view, in a fixed order. The first null breaks out with id naming
        // that view, and the later views are not looked up.
        missingId:
        {
            id = R.id.containerControles;
            LinearLayout containerControles = ViewBindings.findChildViewById(rootView, id);
            if (containerControles == null) {
                break missingId;
            }

            id = R.id.containerInfo;
            LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
            if (containerInfo == null) {
                break missingId;
            }

            id = R.id.containerSoloLectura;
            LinearLayout containerSoloLectura = ViewBindings.findChildViewById(rootView, id);
            if (containerSoloLectura == null) {
                break missingId;
            }

            id = R.id.divider;
            // Declared as a plain View, so any widget type carrying this id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.ivBorrar;
            ImageView ivBorrar = ViewBindings.findChildViewById(rootView, id);
            if (ivBorrar == null) {
                break missingId;
            }

            id = R.id.ivImagen;
            // Must be a ShapeableImageView. A plain ImageView with this id throws
            // ClassCastException on assignment rather than the missing-view error.
            ShapeableImageView ivImagen = ViewBindings.findChildViewById(rootView, id);
            if (ivImagen == null) {
                break missingId;
            }

            id = R.id.layoutCantidad;
            LinearLayout layoutCantidad = ViewBindings.findChildViewById(rootView, id);
            if (layoutCantidad == null) {
                break missingId;
            }

            id = R.id.tvBotonMas;
            // The quantity buttons are TextViews, so any TextView subclass with these ids is
            // accepted.
            TextView tvBotonMas = ViewBindings.findChildViewById(rootView, id);
            if (tvBotonMas == null) {
                break missingId;
            }

            id = R.id.tvBotonMenos;
            TextView tvBotonMenos = ViewBindings.findChildViewById(rootView, id);
            if (tvBotonMenos == null) {
                break missingId;
            }

            id = R.id.tvCantidad;
            TextView tvCantidad = ViewBindings.findChildViewById(rootView, id);
            if (tvCantidad == null) {
                break missingId;
            }

            // The editable quantity and the read-only quantity must both be present in the same
            // layout.
            id = R.id.tvCantidadLectura;
            TextView tvCantidadLectura = ViewBindings.findChildViewById(rootView, id);
            if (tvCantidadLectura == null) {
                break missingId;
            }

            id = R.id.tvComentario;
            TextView tvComentario = ViewBindings.findChildViewById(rootView, id);
            if (tvComentario == null) {
                break missingId;
            }

            id = R.id.tvNombre;
            TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
            if (tvNombre == null) {
                break missingId;
            }

            id = R.id.tvOpciones;
            TextView tvOpciones = ViewBindings.findChildViewById(rootView, id);
            if (tvOpciones == null) {
                break missingId;
            }

            id = R.id.tvPrecioTotal;
            TextView tvPrecioTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvPrecioTotal == null) {
                break missingId;
            }

            id = R.id.tvPrecioUnitario;
            TextView tvPrecioUnitario = ViewBindings.findChildViewById(rootView, id);
            if (tvPrecioUnitario == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException if the layout root changes
            // type.
            return new ItemResumenPedidoBinding((ConstraintLayout) rootView, containerControles,
                    containerInfo, containerSoloLectura, divider, ivBorrar, ivImagen,
                    layoutCantidad, tvBotonMas, tvBotonMenos, tvCantidad, tvCantidadLectura,
                    tvComentario, tvNombre, tvOpciones, tvPrecioTotal, tvPrecioUnitario);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
