/*
 * Binds the fragment_informacion_sistema layout to typed final references, so callers reach each
 * view without doing their own lookups. Callers use one of the two inflate overloads, or call bind
 * when they already hold an inflated view; both inflate paths end in bind. bind looks up every
 * required child by resource id in a fixed order. Only when all of them are found does it hand
 * them to the private constructor, which stores them in public final fields. The first missing id
 * aborts with a NullPointerException naming that id's resource, and no state is kept beyond the
 * stored references.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.CardViewSound;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Final, with a private constructor, so the static inflate and bind methods are the only way to
 * get an instance, and every instance has passed bind's checks.
 */
public final class FragmentInformacionSistemaBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. bind casts the view it receives to
   * FrameLayout, so a layout whose top element is of another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * First of twelve card references. Each is typed CardViewSound, so the element with this id in
   * the layout must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CardViewSound cardAlmacenamientoExterno;

  @NonNull
  public final CardViewSound cardAlmacenamientoInterno;

  @NonNull
  public final CardViewSound cardAndroid;

  @NonNull
  public final CardViewSound cardBluetooth;

  @NonNull
  public final CardViewSound cardDatos;

  @NonNull
  public final CardViewSound cardEmpresa;

  @NonNull
  public final CardViewSound cardImpresora;

  @NonNull
  public final CardViewSound cardMemoria;

  @NonNull
  public final CardViewSound cardNfc;

  @NonNull
  public final CardViewSound cardPantalla;

  @NonNull
  public final CardViewSound cardProcesador;

  @NonNull
  public final CardViewSound cardWifi;

  /**
   * Eleven of the twelve iv fields are ImageView; ivAndroid below is the only one that is not.
   */
  @NonNull
  public final ImageView ivAlmacenamientoExterno;

  @NonNull
  public final ImageView ivAlmacenamientoInterno;

  /**
   * Typed TextView, unlike the other iv fields. Text calls work on it and ImageView calls do not
   * compile, and changing the layout element's type means changing this field, the constructor
   * parameter and bind's local together.
   */
  @NonNull
  public final TextView ivAndroid;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final ImageView ivDatos;

  @NonNull
  public final ImageView ivEmpresa;

  @NonNull
  public final ImageView ivImpresora;

  @NonNull
  public final ImageView ivMemoria;

  @NonNull
  public final ImageView ivNfc;

  @NonNull
  public final ImageView ivPantalla;

  @NonNull
  public final ImageView ivProcesador;

  @NonNull
  public final ImageView ivWifi;

  /**
   * There are eleven label fields and none for the Android group, which uses tvApiAndroid and
   * tvVersionAndroid instead.
   */
  @NonNull
  public final TextView labelAlmacenamientoExterno;

  @NonNull
  public final TextView labelAlmacenamientoInterno;

  @NonNull
  public final TextView labelBluetooth;

  @NonNull
  public final TextView labelDatos;

  @NonNull
  public final TextView labelEmpresa;

  @NonNull
  public final TextView labelImpresora;

  @NonNull
  public final TextView labelMemoria;

  @NonNull
  public final TextView labelNfc;

  @NonNull
  public final TextView labelPantalla;

  @NonNull
  public final TextView labelProcesador;

  @NonNull
  public final TextView labelWifi;

  /**
   * Only four progress fields are LinearProgressIndicator: the two Almacenamiento ones,
   * progressMemoria and progressProcesador. The other eight are plain View and expose no
   * progress-value methods without a cast.
   */
  @NonNull
  public final LinearProgressIndicator progressAlmacenamientoExterno;

  @NonNull
  public final LinearProgressIndicator progressAlmacenamientoInterno;

  /**
   * Declared as plain View, so any view class carrying this id satisfies bind, and callers can
   * only use View methods on it.
   */
  @NonNull
  public final View progressAndroid;

  @NonNull
  public final View progressBluetooth;

  @NonNull
  public final View progressDatos;

  @NonNull
  public final View progressEmpresa;

  @NonNull
  public final View progressImpresora;

  @NonNull
  public final LinearProgressIndicator progressMemoria;

  @NonNull
  public final View progressNfc;

  @NonNull
  public final View progressPantalla;

  @NonNull
  public final LinearProgressIndicator progressProcesador;

  @NonNull
  public final View progressWifi;

  /**
   * Seventeen TextView fields start here. The four tvPorcentaje ones pair by suffix with the four
   * LinearProgressIndicator fields above.
   */
  @NonNull
  public final TextView tvAlmacenamientoExterno;

  @NonNull
  public final TextView tvAlmacenamientoInterno;

  @NonNull
  public final TextView tvApiAndroid;

  @NonNull
  public final TextView tvBluetooth;

  @NonNull
  public final TextView tvDatos;

  @NonNull
  public final TextView tvEmpresa;

  @NonNull
  public final TextView tvImpresora;

  @NonNull
  public final TextView tvMemoria;

  @NonNull
  public final TextView tvNfc;

  @NonNull
  public final TextView tvPantalla;

  @NonNull
  public final TextView tvPorcentajeExterno;

  @NonNull
  public final TextView tvPorcentajeInterno;

  @NonNull
  public final TextView tvPorcentajeMemoria;

  @NonNull
  public final TextView tvPorcentajeProcesador;

  @NonNull
  public final TextView tvProcesador;

  @NonNull
  public final TextView tvVersionAndroid;

  @NonNull
  public final TextView tvWifi;

  private FragmentInformacionSistemaBinding(@NonNull FrameLayout rootView,
      @NonNull CardViewSound cardAlmacenamientoExterno,
      @NonNull CardViewSound cardAlmacenamientoInterno, @NonNull CardViewSound cardAndroid,
      @NonNull CardViewSound cardBluetooth, @NonNull CardViewSound cardDatos,
      @NonNull CardViewSound cardEmpresa, @NonNull CardViewSound cardImpresora,
      @NonNull CardViewSound cardMemoria, @NonNull CardViewSound cardNfc,
      @NonNull CardViewSound cardPantalla, @NonNull CardViewSound cardProcesador,
      @NonNull CardViewSound cardWifi, @NonNull ImageView ivAlmacenamientoExterno,
      @NonNull ImageView ivAlmacenamientoInterno, @NonNull TextView ivAndroid,
      @NonNull ImageView ivBluetooth, @NonNull ImageView ivDatos, @NonNull ImageView ivEmpresa,
      @NonNull ImageView ivImpresora, @NonNull ImageView ivMemoria, @NonNull ImageView ivNfc,
      @NonNull ImageView ivPantalla, @NonNull ImageView ivProcesador, @NonNull ImageView ivWifi,
      @NonNull TextView labelAlmacenamientoExterno, @NonNull TextView labelAlmacenamientoInterno,
      @NonNull TextView labelBluetooth, @NonNull TextView labelDatos,
      @NonNull TextView labelEmpresa, @NonNull TextView labelImpresora,
      @NonNull TextView labelMemoria, @NonNull TextView labelNfc, @NonNull TextView labelPantalla,
      @NonNull TextView labelProcesador, @NonNull TextView labelWifi,
      @NonNull LinearProgressIndicator progressAlmacenamientoExterno,
      @NonNull LinearProgressIndicator progressAlmacenamientoInterno,
      @NonNull View progressAndroid, @NonNull View progressBluetooth, @NonNull View progressDatos,
      @NonNull View progressEmpresa, @NonNull View progressImpresora,
      @NonNull LinearProgressIndicator progressMemoria, @NonNull View progressNfc,
      @NonNull View progressPantalla, @NonNull LinearProgressIndicator progressProcesador,
      @NonNull View progressWifi, @NonNull TextView tvAlmacenamientoExterno,
      @NonNull TextView tvAlmacenamientoInterno, @NonNull TextView tvApiAndroid,
      @NonNull TextView tvBluetooth, @NonNull TextView tvDatos, @NonNull TextView tvEmpresa,
      @NonNull TextView tvImpresora, @NonNull TextView tvMemoria, @NonNull TextView tvNfc,
      @NonNull TextView tvPantalla, @NonNull TextView tvPorcentajeExterno,
      @NonNull TextView tvPorcentajeInterno, @NonNull TextView tvPorcentajeMemoria,
      @NonNull TextView tvPorcentajeProcesador, @NonNull TextView tvProcesador,
      @NonNull TextView tvVersionAndroid, @NonNull TextView tvWifi) {
    // Plain assignments with no validation: the fields point at the very view objects in the
    // hierarchy, so changes made through them appear on screen directly.
    this.rootView = rootView;
    this.cardAlmacenamientoExterno = cardAlmacenamientoExterno;
    this.cardAlmacenamientoInterno = cardAlmacenamientoInterno;
    this.cardAndroid = cardAndroid;
    this.cardBluetooth = cardBluetooth;
    this.cardDatos = cardDatos;
    this.cardEmpresa = cardEmpresa;
    this.cardImpresora = cardImpresora;
    this.cardMemoria = cardMemoria;
    this.cardNfc = cardNfc;
    this.cardPantalla = cardPantalla;
    this.cardProcesador = cardProcesador;
    this.cardWifi = cardWifi;
    this.ivAlmacenamientoExterno = ivAlmacenamientoExterno;
    this.ivAlmacenamientoInterno = ivAlmacenamientoInterno;
    this.ivAndroid = ivAndroid;
    this.ivBluetooth = ivBluetooth;
    this.ivDatos = ivDatos;
    this.ivEmpresa = ivEmpresa;
    this.ivImpresora = ivImpresora;
    this.ivMemoria = ivMemoria;
    this.ivNfc = ivNfc;
    this.ivPantalla = ivPantalla;
    this.ivProcesador = ivProcesador;
    this.ivWifi = ivWifi;
    this.labelAlmacenamientoExterno = labelAlmacenamientoExterno;
    this.labelAlmacenamientoInterno = labelAlmacenamientoInterno;
    this.labelBluetooth = labelBluetooth;
    this.labelDatos = labelDatos;
    this.labelEmpresa = labelEmpresa;
    this.labelImpresora = labelImpresora;
    this.labelMemoria = labelMemoria;
    this.labelNfc = labelNfc;
    this.labelPantalla = labelPantalla;
    this.labelProcesador = labelProcesador;
    this.labelWifi = labelWifi;
    this.progressAlmacenamientoExterno = progressAlmacenamientoExterno;
    this.progressAlmacenamientoInterno = progressAlmacenamientoInterno;
    this.progressAndroid = progressAndroid;
    this.progressBluetooth = progressBluetooth;
    this.progressDatos = progressDatos;
    this.progressEmpresa = progressEmpresa;
    this.progressImpresora = progressImpresora;
    this.progressMemoria = progressMemoria;
    this.progressNfc = progressNfc;
    this.progressPantalla = progressPantalla;
    this.progressProcesador = progressProcesador;
    this.progressWifi = progressWifi;
    this.tvAlmacenamientoExterno = tvAlmacenamientoExterno;
    this.tvAlmacenamientoInterno = tvAlmacenamientoInterno;
    this.tvApiAndroid = tvApiAndroid;
    this.tvBluetooth = tvBluetooth;
    this.tvDatos = tvDatos;
    this.tvEmpresa = tvEmpresa;
    this.tvImpresora = tvImpresora;
    this.tvMemoria = tvMemoria;
    this.tvNfc = tvNfc;
    this.tvPantalla = tvPantalla;
    this.tvPorcentajeExterno = tvPorcentajeExterno;
    this.tvPorcentajeInterno = tvPorcentajeInterno;
    this.tvPorcentajeMemoria = tvPorcentajeMemoria;
    this.tvPorcentajeProcesador = tvPorcentajeProcesador;
    this.tvProcesador = tvProcesador;
    this.tvVersionAndroid = tvVersionAndroid;
    // After the last assignment no field can be reassigned, though the views they point to stay
    // mutable.
    this.tvWifi = tvWifi;
  }

  /**
   * Implements ViewBinding with a covariant FrameLayout return type, so callers get the root
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not turned
   * into LayoutParams until it is added to some parent.
   */
  @NonNull
  public static FragmentInformacionSistemaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, the only combination that is valid with
    // a null parent.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false: with true, addView is called on it
   * directly, so a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentInformacionSistemaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the call returns the layout's own root rather than the
    // parent, while a non-null parent still lets the inflater give that root LayoutParams of the
    // parent's type.
    View root = inflater.inflate(R.layout.fragment_informacion_sistema, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child; this happens before bind, so if a lookup then
      // fails, the root is already in the parent when the exception propagates.
      parent.addView(root);
    }
    // Both attach paths finish here, so the same required-view checks apply whether or not the
    // root was attached.
    return bind(root);
  }

  /**
   * Builds a binding over an already inflated view without inflating again. rootView must be the
   * layout's top FrameLayout, because every id is searched for beneath it and the result is cast
   * to FrameLayout.
   */
  @NonNull
  public static FragmentInformacionSistemaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Labeled block used as a single exit: each break missingId jumps past the return to the error
    // code below, so the constructor is reached only when every lookup has succeeded.
    missingId: {
      // Lookups go cards first, then iv, label, progress and tv. When several ids are absent, the
      // exception names the earliest in this order; if both cardWifi and tvWifi are missing, id
      // still holds R.id.cardWifi at the break, so only cardWifi is reported.
      id = R.id.cardAlmacenamientoExterno;
      // findChildViewById is generic in its return type, so the cast to CardViewSound happens at
      // this assignment. A view of another class with this id throws ClassCastException here
      // instead of reaching the null check.
      CardViewSound cardAlmacenamientoExterno = ViewBindings.findChildViewById(rootView, id);
      // Null means no descendant of rootView carries this id; breaking leaves id set for the error
      // message.
      if (cardAlmacenamientoExterno == null) {
        break missingId;
      }

      id = R.id.cardAlmacenamientoInterno;
      CardViewSound cardAlmacenamientoInterno = ViewBindings.findChildViewById(rootView, id);
      if (cardAlmacenamientoInterno == null) {
        break missingId;
      }

      // cardAndroid has no matching label lookup later; the Android group is found through
      // ivAndroid, progressAndroid, tvApiAndroid and tvVersionAndroid.
      id = R.id.cardAndroid;
      CardViewSound cardAndroid = ViewBindings.findChildViewById(rootView, id);
      if (cardAndroid == null) {
        break missingId;
      }

      id = R.id.cardBluetooth;
      CardViewSound cardBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (cardBluetooth == null) {
        break missingId;
      }

      id = R.id.cardDatos;
      CardViewSound cardDatos = ViewBindings.findChildViewById(rootView, id);
      if (cardDatos == null) {
        break missingId;
      }

      id = R.id.cardEmpresa;
      CardViewSound cardEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (cardEmpresa == null) {
        break missingId;
      }

      id = R.id.cardImpresora;
      CardViewSound cardImpresora = ViewBindings.findChildViewById(rootView, id);
      if (cardImpresora == null) {
        break missingId;
      }

      id = R.id.cardMemoria;
      CardViewSound cardMemoria = ViewBindings.findChildViewById(rootView, id);
      if (cardMemoria == null) {
        break missingId;
      }

      id = R.id.cardNfc;
      CardViewSound cardNfc = ViewBindings.findChildViewById(rootView, id);
      if (cardNfc == null) {
        break missingId;
      }

      id = R.id.cardPantalla;
      CardViewSound cardPantalla = ViewBindings.findChildViewById(rootView, id);
      if (cardPantalla == null) {
        break missingId;
      }

      id = R.id.cardProcesador;
      CardViewSound cardProcesador = ViewBindings.findChildViewById(rootView, id);
      if (cardProcesador == null) {
        break missingId;
      }

      id = R.id.cardWifi;
      CardViewSound cardWifi = ViewBindings.findChildViewById(rootView, id);
      if (cardWifi == null) {
        break missingId;
      }

      // The iv lookups start here, all with an ImageView target except ivAndroid.
      id = R.id.ivAlmacenamientoExterno;
      ImageView ivAlmacenamientoExterno = ViewBindings.findChildViewById(rootView, id);
      if (ivAlmacenamientoExterno == null) {
        break missingId;
      }

      id = R.id.ivAlmacenamientoInterno;
      ImageView ivAlmacenamientoInterno = ViewBindings.findChildViewById(rootView, id);
      if (ivAlmacenamientoInterno == null) {
        break missingId;
      }

      // Resolved as TextView to match the field type; if the layout holds an ImageView under this
      // id, the assignment throws ClassCastException.
      id = R.id.ivAndroid;
      TextView ivAndroid = ViewBindings.findChildViewById(rootView, id);
      if (ivAndroid == null) {
        break missingId;
      }

      id = R.id.ivBluetooth;
      ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.ivDatos;
      ImageView ivDatos = ViewBindings.findChildViewById(rootView, id);
      if (ivDatos == null) {
        break missingId;
      }

      id = R.id.ivEmpresa;
      ImageView ivEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpresa == null) {
        break missingId;
      }

      id = R.id.ivImpresora;
      ImageView ivImpresora = ViewBindings.findChildViewById(rootView, id);
      if (ivImpresora == null) {
        break missingId;
      }

      id = R.id.ivMemoria;
      ImageView ivMemoria = ViewBindings.findChildViewById(rootView, id);
      if (ivMemoria == null) {
        break missingId;
      }

      id = R.id.ivNfc;
      ImageView ivNfc = ViewBindings.findChildViewById(rootView, id);
      if (ivNfc == null) {
        break missingId;
      }

      id = R.id.ivPantalla;
      ImageView ivPantalla = ViewBindings.findChildViewById(rootView, id);
      if (ivPantalla == null) {
        break missingId;
      }

      id = R.id.ivProcesador;
      ImageView ivProcesador = ViewBindings.findChildViewById(rootView, id);
      if (ivProcesador == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      // Eleven label lookups follow; a missing one aborts exactly as a missing card does.
      id = R.id.labelAlmacenamientoExterno;
      TextView labelAlmacenamientoExterno = ViewBindings.findChildViewById(rootView, id);
      if (labelAlmacenamientoExterno == null) {
        break missingId;
      }

      id = R.id.labelAlmacenamientoInterno;
      TextView labelAlmacenamientoInterno = ViewBindings.findChildViewById(rootView, id);
      if (labelAlmacenamientoInterno == null) {
        break missingId;
      }

      id = R.id.labelBluetooth;
      TextView labelBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (labelBluetooth == null) {
        break missingId;
      }

      id = R.id.labelDatos;
      TextView labelDatos = ViewBindings.findChildViewById(rootView, id);
      if (labelDatos == null) {
        break missingId;
      }

      id = R.id.labelEmpresa;
      TextView labelEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (labelEmpresa == null) {
        break missingId;
      }

      id = R.id.labelImpresora;
      TextView labelImpresora = ViewBindings.findChildViewById(rootView, id);
      if (labelImpresora == null) {
        break missingId;
      }

      id = R.id.labelMemoria;
      TextView labelMemoria = ViewBindings.findChildViewById(rootView, id);
      if (labelMemoria == null) {
        break missingId;
      }

      id = R.id.labelNfc;
      TextView labelNfc = ViewBindings.findChildViewById(rootView, id);
      if (labelNfc == null) {
        break missingId;
      }

      id = R.id.labelPantalla;
      TextView labelPantalla = ViewBindings.findChildViewById(rootView, id);
      if (labelPantalla == null) {
        break missingId;
      }

      id = R.id.labelProcesador;
      TextView labelProcesador = ViewBindings.findChildViewById(rootView, id);
      if (labelProcesador == null) {
        break missingId;
      }

      id = R.id.labelWifi;
      TextView labelWifi = ViewBindings.findChildViewById(rootView, id);
      if (labelWifi == null) {
        break missingId;
      }

      // Target type LinearProgressIndicator, so the layout element with this id must be that class
      // or a subclass.
      id = R.id.progressAlmacenamientoExterno;
      LinearProgressIndicator progressAlmacenamientoExterno = ViewBindings.findChildViewById(rootView, id);
      if (progressAlmacenamientoExterno == null) {
        break missingId;
      }

      id = R.id.progressAlmacenamientoInterno;
      LinearProgressIndicator progressAlmacenamientoInterno = ViewBindings.findChildViewById(rootView, id);
      if (progressAlmacenamientoInterno == null) {
        break missingId;
      }

      // Target type View, so only the id's presence is checked here, not the element's class.
      id = R.id.progressAndroid;
      View progressAndroid = ViewBindings.findChildViewById(rootView, id);
      if (progressAndroid == null) {
        break missingId;
      }

      id = R.id.progressBluetooth;
      View progressBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (progressBluetooth == null) {
        break missingId;
      }

      id = R.id.progressDatos;
      View progressDatos = ViewBindings.findChildViewById(rootView, id);
      if (progressDatos == null) {
        break missingId;
      }

      id = R.id.progressEmpresa;
      View progressEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (progressEmpresa == null) {
        break missingId;
      }

      id = R.id.progressImpresora;
      View progressImpresora = ViewBindings.findChildViewById(rootView, id);
      if (progressImpresora == null) {
        break missingId;
      }

      id = R.id.progressMemoria;
      LinearProgressIndicator progressMemoria = ViewBindings.findChildViewById(rootView, id);
      if (progressMemoria == null) {
        break missingId;
      }

      id = R.id.progressNfc;
      View progressNfc = ViewBindings.findChildViewById(rootView, id);
      if (progressNfc == null) {
        break missingId;
      }

      id = R.id.progressPantalla;
      View progressPantalla = ViewBindings.findChildViewById(rootView, id);
      if (progressPantalla == null) {
        break missingId;
      }

      id = R.id.progressProcesador;
      LinearProgressIndicator progressProcesador = ViewBindings.findChildViewById(rootView, id);
      if (progressProcesador == null) {
        break missingId;
      }

      id = R.id.progressWifi;
      View progressWifi = ViewBindings.findChildViewById(rootView, id);
      if (progressWifi == null) {
        break missingId;
      }

      // The tv lookups start here, all with a TextView target, including the four tvPorcentaje
      // ones further down.
      id = R.id.tvAlmacenamientoExterno;
      TextView tvAlmacenamientoExterno = ViewBindings.findChildViewById(rootView, id);
      if (tvAlmacenamientoExterno == null) {
        break missingId;
      }

      id = R.id.tvAlmacenamientoInterno;
      TextView tvAlmacenamientoInterno = ViewBindings.findChildViewById(rootView, id);
      if (tvAlmacenamientoInterno == null) {
        break missingId;
      }

      id = R.id.tvApiAndroid;
      TextView tvApiAndroid = ViewBindings.findChildViewById(rootView, id);
      if (tvApiAndroid == null) {
        break missingId;
      }

      id = R.id.tvBluetooth;
      TextView tvBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetooth == null) {
        break missingId;
      }

      id = R.id.tvDatos;
      TextView tvDatos = ViewBindings.findChildViewById(rootView, id);
      if (tvDatos == null) {
        break missingId;
      }

      id = R.id.tvEmpresa;
      TextView tvEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpresa == null) {
        break missingId;
      }

      id = R.id.tvImpresora;
      TextView tvImpresora = ViewBindings.findChildViewById(rootView, id);
      if (tvImpresora == null) {
        break missingId;
      }

      id = R.id.tvMemoria;
      TextView tvMemoria = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoria == null) {
        break missingId;
      }

      id = R.id.tvNfc;
      TextView tvNfc = ViewBindings.findChildViewById(rootView, id);
      if (tvNfc == null) {
        break missingId;
      }

      id = R.id.tvPantalla;
      TextView tvPantalla = ViewBindings.findChildViewById(rootView, id);
      if (tvPantalla == null) {
        break missingId;
      }

      id = R.id.tvPorcentajeExterno;
      TextView tvPorcentajeExterno = ViewBindings.findChildViewById(rootView, id);
      if (tvPorcentajeExterno == null) {
        break missingId;
      }

      id = R.id.tvPorcentajeInterno;
      TextView tvPorcentajeInterno = ViewBindings.findChildViewById(rootView, id);
      if (tvPorcentajeInterno == null) {
        break missingId;
      }

      id = R.id.tvPorcentajeMemoria;
      TextView tvPorcentajeMemoria = ViewBindings.findChildViewById(rootView, id);
      if (tvPorcentajeMemoria == null) {
        break missingId;
      }

      id = R.id.tvPorcentajeProcesador;
      TextView tvPorcentajeProcesador = ViewBindings.findChildViewById(rootView, id);
      if (tvPorcentajeProcesador == null) {
        break missingId;
      }

      id = R.id.tvProcesador;
      TextView tvProcesador = ViewBindings.findChildViewById(rootView, id);
      if (tvProcesador == null) {
        break missingId;
      }

      id = R.id.tvVersionAndroid;
      TextView tvVersionAndroid = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionAndroid == null) {
        break missingId;
      }

      // Last lookup; passing this check means all ids resolved and the return below runs.
      id = R.id.tvWifi;
      TextView tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      // The cast to FrameLayout is not covered by the checks above, so a root of another class
      // fails here with ClassCastException even after every child was found.
      return new FragmentInformacionSistemaBinding((FrameLayout) rootView,
          cardAlmacenamientoExterno, cardAlmacenamientoInterno, cardAndroid, cardBluetooth,
          cardDatos, cardEmpresa, cardImpresora, cardMemoria, cardNfc, cardPantalla, cardProcesador,
          cardWifi, ivAlmacenamientoExterno, ivAlmacenamientoInterno, ivAndroid, ivBluetooth,
          ivDatos, ivEmpresa, ivImpresora, ivMemoria, ivNfc, ivPantalla, ivProcesador, ivWifi,
          labelAlmacenamientoExterno, labelAlmacenamientoInterno, labelBluetooth, labelDatos,
          labelEmpresa, labelImpresora, labelMemoria, labelNfc, labelPantalla, labelProcesador,
          labelWifi, progressAlmacenamientoExterno, progressAlmacenamientoInterno, progressAndroid,
          progressBluetooth, progressDatos, progressEmpresa, progressImpresora, progressMemoria,
          progressNfc, progressPantalla, progressProcesador, progressWifi, tvAlmacenamientoExterno,
          tvAlmacenamientoInterno, tvApiAndroid, tvBluetooth, tvDatos, tvEmpresa, tvImpresora,
          tvMemoria, tvNfc, tvPantalla, tvPorcentajeExterno, tvPorcentajeInterno,
          tvPorcentajeMemoria, tvPorcentajeProcesador, tvProcesador, tvVersionAndroid, tvWifi);
    }
    // Reached only through a break. id still holds the failing lookup's id, and getResourceName
    // turns it into the resource's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate overloads need no throws clause,
    // and a failed bind never returns a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
