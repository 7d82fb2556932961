/*
 * Builds a typed holder for the diagnostic screen layout. inflate loads
 * R.layout.fragment_diagnostico and passes its root to bind. bind looks up 34 child views by id,
 * casts each one to its declared type and hands them all to the private constructor. A caller
 * either gets an instance with every field filled or an exception naming the first id that could
 * not be found. The instance keeps only view references and no other state, and getRoot gives back
 * the FrameLayout those views were found under.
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
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.CardViewSound;

/**
 * Instances come only from bind, because the constructor is private, so no field can be null once
 * an object exists.
 */
public final class FragmentDiagnosticoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the inflated root to FrameLayout, so a
   * layout whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the project's own ButtonSound. bind's assignment casts the looked-up view, so a view
   * with this id of another class throws ClassCastException instead of being stored.
   */
  @NonNull
  public final ButtonSound buttonRealizarTest;

  /**
   * The fields below fall into six families (card, iv, ivIcono, ivIconoNo, ivIconoTestear, tv),
   * each with one member per suffix AFIP, Factura, Internet, Nota and Posberry. Adding a suffix
   * means a field, a constructor parameter, an assignment and a lookup in bind for each family.
   */
  @NonNull
  public final CardViewSound cardAFIP;

  @NonNull
  public final CardViewSound cardFactura;

  @NonNull
  public final CardViewSound cardInternet;

  @NonNull
  public final CardViewSound cardNota;

  @NonNull
  public final CardViewSound cardPosberry;

  /**
   * The iv fields are plain ImageViews with no custom type, so any ImageView subclass carrying the
   * matching id is accepted by bind.
   */
  @NonNull
  public final ImageView ivAFIP;

  @NonNull
  public final ImageView ivFactura;

  @NonNull
  public final ImageView ivIconoAFIP;

  @NonNull
  public final ImageView ivIconoFactura;

  @NonNull
  public final ImageView ivIconoInternet;

  @NonNull
  public final ImageView ivIconoNoAFIP;

  @NonNull
  public final ImageView ivIconoNoFactura;

  @NonNull
  public final ImageView ivIconoNoInternet;

  @NonNull
  public final ImageView ivIconoNoNota;

  @NonNull
  public final ImageView ivIconoNoPosberry;

  @NonNull
  public final ImageView ivIconoNota;

  @NonNull
  public final ImageView ivIconoPosberry;

  @NonNull
  public final ImageView ivIconoTestearAFIP;

  @NonNull
  public final ImageView ivIconoTestearFactura;

  @NonNull
  public final ImageView ivIconoTestearInternet;

  @NonNull
  public final ImageView ivIconoTestearNota;

  @NonNull
  public final ImageView ivIconoTestearPosberry;

  @NonNull
  public final ImageView ivInternet;

  @NonNull
  public final ImageView ivNota;

  @NonNull
  public final ImageView ivPosberry;

  /**
   * The two textViewResultado fields and viewDiagnostico stand outside the five-suffix families,
   * and bind checks them after those families.
   */
  @NonNull
  public final TextView textViewResultadoTestDevolucion;

  @NonNull
  public final TextView textViewResultadoTestFacturar;

  @NonNull
  public final TextView tvAFIP;

  @NonNull
  public final TextView tvFactura;

  @NonNull
  public final TextView tvInternet;

  @NonNull
  public final TextView tvNota;

  @NonNull
  public final TextView tvPosberry;

  /**
   * Typed as plain View, so the cast in bind accepts any view class for this id.
   */
  @NonNull
  public final View viewDiagnostico;

  /**
   * Takes the root plus every child in the same order that bind passes them. Many of the 35
   * parameters share a type, so swapping two of the same type compiles but wires fields to the
   * wrong views.
   */
  private FragmentDiagnosticoBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonSound buttonRealizarTest, @NonNull CardViewSound cardAFIP,
      @NonNull CardViewSound cardFactura, @NonNull CardViewSound cardInternet,
      @NonNull CardViewSound cardNota, @NonNull CardViewSound cardPosberry,
      @NonNull ImageView ivAFIP, @NonNull ImageView ivFactura, @NonNull ImageView ivIconoAFIP,
      @NonNull ImageView ivIconoFactura, @NonNull ImageView ivIconoInternet,
      @NonNull ImageView ivIconoNoAFIP, @NonNull ImageView ivIconoNoFactura,
      @NonNull ImageView ivIconoNoInternet, @NonNull ImageView ivIconoNoNota,
      @NonNull ImageView ivIconoNoPosberry, @NonNull ImageView ivIconoNota,
      @NonNull ImageView ivIconoPosberry, @NonNull ImageView ivIconoTestearAFIP,
      @NonNull ImageView ivIconoTestearFactura, @NonNull ImageView ivIconoTestearInternet,
      @NonNull ImageView ivIconoTestearNota, @NonNull ImageView ivIconoTestearPosberry,
      @NonNull ImageView ivInternet, @NonNull ImageView ivNota, @NonNull ImageView ivPosberry,
      @NonNull TextView textViewResultadoTestDevolucion,
      @NonNull TextView textViewResultadoTestFacturar, @NonNull TextView tvAFIP,
      @NonNull TextView tvFactura, @NonNull TextView tvInternet, @NonNull TextView tvNota,
      @NonNull TextView tvPosberry, @NonNull View viewDiagnostico) {
    // Plain field copies with no checks. Non-null holds because bind has already rejected every
    // null lookup before calling here.
    this.rootView = rootView;
    this.buttonRealizarTest = buttonRealizarTest;
    this.cardAFIP = cardAFIP;
    this.cardFactura = cardFactura;
    this.cardInternet = cardInternet;
    this.cardNota = cardNota;
    this.cardPosberry = cardPosberry;
    this.ivAFIP = ivAFIP;
    this.ivFactura = ivFactura;
    this.ivIconoAFIP = ivIconoAFIP;
    this.ivIconoFactura = ivIconoFactura;
    this.ivIconoInternet = ivIconoInternet;
    this.ivIconoNoAFIP = ivIconoNoAFIP;
    this.ivIconoNoFactura = ivIconoNoFactura;
    this.ivIconoNoInternet = ivIconoNoInternet;
    this.ivIconoNoNota = ivIconoNoNota;
    this.ivIconoNoPosberry = ivIconoNoPosberry;
    this.ivIconoNota = ivIconoNota;
    this.ivIconoPosberry = ivIconoPosberry;
    this.ivIconoTestearAFIP = ivIconoTestearAFIP;
    this.ivIconoTestearFactura = ivIconoTestearFactura;
    this.ivIconoTestearInternet = ivIconoTestearInternet;
    this.ivIconoTestearNota = ivIconoTestearNota;
    this.ivIconoTestearPosberry = ivIconoTestearPosberry;
    this.ivInternet = ivInternet;
    this.ivNota = ivNota;
    this.ivPosberry = ivPosberry;
    this.textViewResultadoTestDevolucion = textViewResultadoTestDevolucion;
    this.textViewResultadoTestFacturar = textViewResultadoTestFacturar;
    this.tvAFIP = tvAFIP;
    this.tvFactura = tvFactura;
    this.tvInternet = tvInternet;
    this.tvNota = tvNota;
    this.tvPosberry = tvPosberry;
    this.viewDiagnostico = viewDiagnostico;
  }

  /**
   * Returns the stored FrameLayout, narrowing ViewBinding's View return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentDiagnosticoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView on
   * it directly.
   */
  @NonNull
  public static FragmentDiagnosticoBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as the attach flag, so the inflater uses parent only to build the root's layout
    // parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_diagnostico, parent, false);
    // Adding the root by hand keeps the inflated root itself as the value handed to bind, rather
    // than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Works on any root view, not only ones from inflate, as long as the root is a FrameLayout
   * containing all 34 ids.
   */
  @NonNull
  public static FragmentDiagnosticoBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported.
    int id;
    // A labelled block. Each failed lookup breaks out with id still holding the id that failed,
    // which skips the return and falls through to the error code below. Only a complete run
    // reaches the return.
    missingId: {
      // id is set before each lookup so that after a break it names the failed view. For example,
      // if cardAFIP and tvNota are both absent, the break at cardAFIP leaves id = R.id.cardAFIP
      // and tvNota is never checked.
      id = R.id.buttonRealizarTest;
      // findChildViewById searches the views under rootView, not rootView itself, and its generic
      // result is cast here to the variable's type.
      ButtonSound buttonRealizarTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonRealizarTest == null) {
        break missingId;
      }

      id = R.id.cardAFIP;
      CardViewSound cardAFIP = ViewBindings.findChildViewById(rootView, id);
      if (cardAFIP == null) {
        break missingId;
      }

      id = R.id.cardFactura;
      CardViewSound cardFactura = ViewBindings.findChildViewById(rootView, id);
      if (cardFactura == null) {
        break missingId;
      }

      id = R.id.cardInternet;
      CardViewSound cardInternet = ViewBindings.findChildViewById(rootView, id);
      if (cardInternet == null) {
        break missingId;
      }

      id = R.id.cardNota;
      CardViewSound cardNota = ViewBindings.findChildViewById(rootView, id);
      if (cardNota == null) {
        break missingId;
      }

      id = R.id.cardPosberry;
      CardViewSound cardPosberry = ViewBindings.findChildViewById(rootView, id);
      if (cardPosberry == null) {
        break missingId;
      }

      id = R.id.ivAFIP;
      ImageView ivAFIP = ViewBindings.findChildViewById(rootView, id);
      if (ivAFIP == null) {
        break missingId;
      }

      id = R.id.ivFactura;
      ImageView ivFactura = ViewBindings.findChildViewById(rootView, id);
      if (ivFactura == null) {
        break missingId;
      }

      id = R.id.ivIconoAFIP;
      ImageView ivIconoAFIP = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoAFIP == null) {
        break missingId;
      }

      id = R.id.ivIconoFactura;
      ImageView ivIconoFactura = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoFactura == null) {
        break missingId;
      }

      id = R.id.ivIconoInternet;
      ImageView ivIconoInternet = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoInternet == null) {
        break missingId;
      }

      id = R.id.ivIconoNoAFIP;
      ImageView ivIconoNoAFIP = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoNoAFIP == null) {
        break missingId;
      }

      id = R.id.ivIconoNoFactura;
      ImageView ivIconoNoFactura = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoNoFactura == null) {
        break missingId;
      }

      id = R.id.ivIconoNoInternet;
      ImageView ivIconoNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoNoInternet == null) {
        break missingId;
      }

      id = R.id.ivIconoNoNota;
      ImageView ivIconoNoNota = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoNoNota == null) {
        break missingId;
      }

      id = R.id.ivIconoNoPosberry;
      ImageView ivIconoNoPosberry = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoNoPosberry == null) {
        break missingId;
      }

      id = R.id.ivIconoNota;
      ImageView ivIconoNota = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoNota == null) {
        break missingId;
      }

      id = R.id.ivIconoPosberry;
      ImageView ivIconoPosberry = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoPosberry == null) {
        break missingId;
      }

      id = R.id.ivIconoTestearAFIP;
      ImageView ivIconoTestearAFIP = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoTestearAFIP == null) {
        break missingId;
      }

      id = R.id.ivIconoTestearFactura;
      ImageView ivIconoTestearFactura = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoTestearFactura == null) {
        break missingId;
      }

      id = R.id.ivIconoTestearInternet;
      ImageView ivIconoTestearInternet = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoTestearInternet == null) {
        break missingId;
      }

      id = R.id.ivIconoTestearNota;
      ImageView ivIconoTestearNota = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoTestearNota == null) {
        break missingId;
      }

      id = R.id.ivIconoTestearPosberry;
      ImageView ivIconoTestearPosberry = ViewBindings.findChildViewById(rootView, id);
      if (ivIconoTestearPosberry == null) {
        break missingId;
      }

      id = R.id.ivInternet;
      ImageView ivInternet = ViewBindings.findChildViewById(rootView, id);
      if (ivInternet == null) {
        break missingId;
      }

      id = R.id.ivNota;
      ImageView ivNota = ViewBindings.findChildViewById(rootView, id);
      if (ivNota == null) {
        break missingId;
      }

      id = R.id.ivPosberry;
      ImageView ivPosberry = ViewBindings.findChildViewById(rootView, id);
      if (ivPosberry == null) {
        break missingId;
      }

      id = R.id.textViewResultadoTestDevolucion;
      TextView textViewResultadoTestDevolucion = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultadoTestDevolucion == null) {
        break missingId;
      }

      id = R.id.textViewResultadoTestFacturar;
      TextView textViewResultadoTestFacturar = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultadoTestFacturar == null) {
        break missingId;
      }

      id = R.id.tvAFIP;
      TextView tvAFIP = ViewBindings.findChildViewById(rootView, id);
      if (tvAFIP == null) {
        break missingId;
      }

      id = R.id.tvFactura;
      TextView tvFactura = ViewBindings.findChildViewById(rootView, id);
      if (tvFactura == null) {
        break missingId;
      }

      id = R.id.tvInternet;
      TextView tvInternet = ViewBindings.findChildViewById(rootView, id);
      if (tvInternet == null) {
        break missingId;
      }

      id = R.id.tvNota;
      TextView tvNota = ViewBindings.findChildViewById(rootView, id);
      if (tvNota == null) {
        break missingId;
      }

      id = R.id.tvPosberry;
      TextView tvPosberry = ViewBindings.findChildViewById(rootView, id);
      if (tvPosberry == null) {
        break missingId;
      }

      id = R.id.viewDiagnostico;
      View viewDiagnostico = ViewBindings.findChildViewById(rootView, id);
      if (viewDiagnostico == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned non-null. The FrameLayout cast happens only now,
      // so a missing child is reported before a wrong root type.
      return new FragmentDiagnosticoBinding((FrameLayout) rootView, buttonRealizarTest, cardAFIP,
          cardFactura, cardInternet, cardNota, cardPosberry, ivAFIP, ivFactura, ivIconoAFIP,
          ivIconoFactura, ivIconoInternet, ivIconoNoAFIP, ivIconoNoFactura, ivIconoNoInternet,
          ivIconoNoNota, ivIconoNoPosberry, ivIconoNota, ivIconoPosberry, ivIconoTestearAFIP,
          ivIconoTestearFactura, ivIconoTestearInternet, ivIconoTestearNota,
          ivIconoTestearPosberry, ivInternet, ivNota, ivPosberry, textViewResultadoTestDevolucion,
          textViewResultadoTestFacturar, tvAFIP, tvFactura, tvInternet, tvNota, tvPosberry,
          viewDiagnostico);
    }
    // Turns the numeric id into its full package:type/entry resource name for the message. The
    // String reuses the label's name, which Java allows because labels live in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so callers of bind and inflate never have
    // to check the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
