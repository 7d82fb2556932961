/*
 * Binds the status-screens layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_status_screens and passes its root to bind, which finds each required view by
 * ID and hands all of them to the private constructor. The views form six matching groups:
 * CustomerDisplay, EstadoPedidos, KitchenDisplay, PriceChecker, Products and Ventas. Each group
 * has a CardView, an ImageView, and Status, Title and Url TextViews. Every reference is final and
 * set once in the constructor, so a binding keeps pointing at the one tree it was built from. If
 * any ID is absent, bind throws instead of returning a binding.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

/**
 * Implements ViewBinding so that getRoot can return the layout's top-level view. The class is
 * final and its constructor private, so bind is the only way to get an instance.
 */
public final class FragmentStatusScreensBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to ScrollView, so this is that same
   * object rather than one of its children.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each of the six CardView fields, one per group, is looked up by an ID of the same name. None
   * can be null once the object exists, because bind throws before constructing when any lookup
   * fails.
   */
  @NonNull
  public final CardView cardCustomerDisplay;

  @NonNull
  public final CardView cardEstadoPedidos;

  @NonNull
  public final CardView cardKitchenDisplay;

  @NonNull
  public final CardView cardPriceChecker;

  @NonNull
  public final CardView cardProducts;

  @NonNull
  public final CardView cardVentas;

  /**
   * One ImageView per group, found the same way as the cards and in the same group order.
   */
  @NonNull
  public final ImageView ivCustomerDisplay;

  @NonNull
  public final ImageView ivEstadoPedidos;

  @NonNull
  public final ImageView ivKitchenDisplay;

  @NonNull
  public final ImageView ivPriceChecker;

  @NonNull
  public final ImageView ivProducts;

  @NonNull
  public final ImageView ivVentas;

  /**
   * Each group has three TextViews whose names end in Status, Title and Url. All 18 are required,
   * so removing one from the layout makes bind throw.
   */
  @NonNull
  public final TextView tvCustomerDisplayStatus;

  @NonNull
  public final TextView tvCustomerDisplayTitle;

  @NonNull
  public final TextView tvCustomerDisplayUrl;

  @NonNull
  public final TextView tvEstadoPedidosStatus;

  @NonNull
  public final TextView tvEstadoPedidosTitle;

  @NonNull
  public final TextView tvEstadoPedidosUrl;

  @NonNull
  public final TextView tvKitchenDisplayStatus;

  @NonNull
  public final TextView tvKitchenDisplayTitle;

  @NonNull
  public final TextView tvKitchenDisplayUrl;

  @NonNull
  public final TextView tvPriceCheckerStatus;

  @NonNull
  public final TextView tvPriceCheckerTitle;

  @NonNull
  public final TextView tvPriceCheckerUrl;

  @NonNull
  public final TextView tvProductsStatus;

  @NonNull
  public final TextView tvProductsTitle;

  @NonNull
  public final TextView tvProductsUrl;

  @NonNull
  public final TextView tvVentasStatus;

  @NonNull
  public final TextView tvVentasTitle;

  @NonNull
  public final TextView tvVentasUrl;

  /**
   * Takes the root first and then every child view in the order bind finds them. Several arguments
   * share a type, so two TextViews passed in the wrong order would still compile. Any change to
   * the layout's views must keep this parameter list, the field list and the call in bind in step.
   */
  private FragmentStatusScreensBinding(@NonNull ScrollView rootView,
      @NonNull CardView cardCustomerDisplay, @NonNull CardView cardEstadoPedidos,
      @NonNull CardView cardKitchenDisplay, @NonNull CardView cardPriceChecker,
      @NonNull CardView cardProducts, @NonNull CardView cardVentas,
      @NonNull ImageView ivCustomerDisplay, @NonNull ImageView ivEstadoPedidos,
      @NonNull ImageView ivKitchenDisplay, @NonNull ImageView ivPriceChecker,
      @NonNull ImageView ivProducts, @NonNull ImageView ivVentas,
      @NonNull TextView tvCustomerDisplayStatus, @NonNull TextView tvCustomerDisplayTitle,
      @NonNull TextView tvCustomerDisplayUrl, @NonNull TextView tvEstadoPedidosStatus,
      @NonNull TextView tvEstadoPedidosTitle, @NonNull TextView tvEstadoPedidosUrl,
      @NonNull TextView tvKitchenDisplayStatus, @NonNull TextView tvKitchenDisplayTitle,
      @NonNull TextView tvKitchenDisplayUrl, @NonNull TextView tvPriceCheckerStatus,
      @NonNull TextView tvPriceCheckerTitle, @NonNull TextView tvPriceCheckerUrl,
      @NonNull TextView tvProductsStatus, @NonNull TextView tvProductsTitle,
      @NonNull TextView tvProductsUrl, @NonNull TextView tvVentasStatus,
      @NonNull TextView tvVentasTitle, @NonNull TextView tvVentasUrl) {
    // Plain assignments with no checks; bind has already rejected every null before calling here.
    this.rootView = rootView;
    this.cardCustomerDisplay = cardCustomerDisplay;
    this.cardEstadoPedidos = cardEstadoPedidos;
    this.cardKitchenDisplay = cardKitchenDisplay;
    this.cardPriceChecker = cardPriceChecker;
    this.cardProducts = cardProducts;
    this.cardVentas = cardVentas;
    this.ivCustomerDisplay = ivCustomerDisplay;
    this.ivEstadoPedidos = ivEstadoPedidos;
    this.ivKitchenDisplay = ivKitchenDisplay;
    this.ivPriceChecker = ivPriceChecker;
    this.ivProducts = ivProducts;
    this.ivVentas = ivVentas;
    this.tvCustomerDisplayStatus = tvCustomerDisplayStatus;
    this.tvCustomerDisplayTitle = tvCustomerDisplayTitle;
    this.tvCustomerDisplayUrl = tvCustomerDisplayUrl;
    this.tvEstadoPedidosStatus = tvEstadoPedidosStatus;
    this.tvEstadoPedidosTitle = tvEstadoPedidosTitle;
    this.tvEstadoPedidosUrl = tvEstadoPedidosUrl;
    this.tvKitchenDisplayStatus = tvKitchenDisplayStatus;
    this.tvKitchenDisplayTitle = tvKitchenDisplayTitle;
    this.tvKitchenDisplayUrl = tvKitchenDisplayUrl;
    this.tvPriceCheckerStatus = tvPriceCheckerStatus;
    this.tvPriceCheckerTitle = tvPriceCheckerTitle;
    this.tvPriceCheckerUrl = tvPriceCheckerUrl;
    this.tvProductsStatus = tvProductsStatus;
    this.tvProductsTitle = tvProductsTitle;
    this.tvProductsUrl = tvProductsUrl;
    this.tvVentasStatus = tvVentasStatus;
    this.tvVentasTitle = tvVentasTitle;
    this.tvVentasUrl = tvVentasUrl;
  }

  /**
   * Returns the ScrollView itself, narrowed from View by a covariant return type, so callers get
   * the concrete type without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. The root's layout_* attributes then get no
   * LayoutParams from a container, and the caller must add the root to a container itself.
   */
  @NonNull
  public static FragmentStatusScreensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the view tree and binds it. When attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static FragmentStatusScreensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when the caller wants the view attached. LayoutInflater then
    // returns the layout's own root rather than parent, which is what bind needs, while a non-null
    // parent still supplies LayoutParams for that root. The explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_status_screens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view makes it throw even though the tree has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a root from any source, not only inflate, as long as it is a ScrollView with all 30
   * required IDs below it. A root of another type fails with ClassCastException at the final cast,
   * after every lookup has passed.
   */
  @NonNull
  public static FragmentStatusScreensBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, then jumps out of this labelled block on
    // the first null. So when control reaches the line after the block, id names the first missing
    // view. For example, if cardKitchenDisplay is absent, the sequence stops with id =
    // R.id.cardKitchenDisplay and the 27 later IDs are never searched.
    missingId: {
      id = R.id.cardCustomerDisplay;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null rather than throwing when nothing matches. Its generic return type is inferred from
      // this variable, so no cast appears here.
      CardView cardCustomerDisplay = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomerDisplay == null) {
        break missingId;
      }

      id = R.id.cardEstadoPedidos;
      CardView cardEstadoPedidos = ViewBindings.findChildViewById(rootView, id);
      if (cardEstadoPedidos == null) {
        break missingId;
      }

      id = R.id.cardKitchenDisplay;
      CardView cardKitchenDisplay = ViewBindings.findChildViewById(rootView, id);
      if (cardKitchenDisplay == null) {
        break missingId;
      }

      id = R.id.cardPriceChecker;
      CardView cardPriceChecker = ViewBindings.findChildViewById(rootView, id);
      if (cardPriceChecker == null) {
        break missingId;
      }

      id = R.id.cardProducts;
      CardView cardProducts = ViewBindings.findChildViewById(rootView, id);
      if (cardProducts == null) {
        break missingId;
      }

      id = R.id.cardVentas;
      CardView cardVentas = ViewBindings.findChildViewById(rootView, id);
      if (cardVentas == null) {
        break missingId;
      }

      id = R.id.ivCustomerDisplay;
      ImageView ivCustomerDisplay = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerDisplay == null) {
        break missingId;
      }

      id = R.id.ivEstadoPedidos;
      ImageView ivEstadoPedidos = ViewBindings.findChildViewById(rootView, id);
      if (ivEstadoPedidos == null) {
        break missingId;
      }

      id = R.id.ivKitchenDisplay;
      ImageView ivKitchenDisplay = ViewBindings.findChildViewById(rootView, id);
      if (ivKitchenDisplay == null) {
        break missingId;
      }

      id = R.id.ivPriceChecker;
      ImageView ivPriceChecker = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceChecker == null) {
        break missingId;
      }

      id = R.id.ivProducts;
      ImageView ivProducts = ViewBindings.findChildViewById(rootView, id);
      if (ivProducts == null) {
        break missingId;
      }

      id = R.id.ivVentas;
      ImageView ivVentas = ViewBindings.findChildViewById(rootView, id);
      if (ivVentas == null) {
        break missingId;
      }

      id = R.id.tvCustomerDisplayStatus;
      TextView tvCustomerDisplayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerDisplayStatus == null) {
        break missingId;
      }

      id = R.id.tvCustomerDisplayTitle;
      TextView tvCustomerDisplayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerDisplayTitle == null) {
        break missingId;
      }

      id = R.id.tvCustomerDisplayUrl;
      TextView tvCustomerDisplayUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerDisplayUrl == null) {
        break missingId;
      }

      id = R.id.tvEstadoPedidosStatus;
      TextView tvEstadoPedidosStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoPedidosStatus == null) {
        break missingId;
      }

      id = R.id.tvEstadoPedidosTitle;
      TextView tvEstadoPedidosTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoPedidosTitle == null) {
        break missingId;
      }

      id = R.id.tvEstadoPedidosUrl;
      TextView tvEstadoPedidosUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoPedidosUrl == null) {
        break missingId;
      }

      id = R.id.tvKitchenDisplayStatus;
      TextView tvKitchenDisplayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvKitchenDisplayStatus == null) {
        break missingId;
      }

      id = R.id.tvKitchenDisplayTitle;
      TextView tvKitchenDisplayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKitchenDisplayTitle == null) {
        break missingId;
      }

      id = R.id.tvKitchenDisplayUrl;
      TextView tvKitchenDisplayUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvKitchenDisplayUrl == null) {
        break missingId;
      }

      id = R.id.tvPriceCheckerStatus;
      TextView tvPriceCheckerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCheckerStatus == null) {
        break missingId;
      }

      id = R.id.tvPriceCheckerTitle;
      TextView tvPriceCheckerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCheckerTitle == null) {
        break missingId;
      }

      id = R.id.tvPriceCheckerUrl;
      TextView tvPriceCheckerUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCheckerUrl == null) {
        break missingId;
      }

      id = R.id.tvProductsStatus;
      TextView tvProductsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProductsStatus == null) {
        break missingId;
      }

      id = R.id.tvProductsTitle;
      TextView tvProductsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductsTitle == null) {
        break missingId;
      }

      id = R.id.tvProductsUrl;
      TextView tvProductsUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvProductsUrl == null) {
        break missingId;
      }

      id = R.id.tvVentasStatus;
      TextView tvVentasStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVentasStatus == null) {
        break missingId;
      }

      id = R.id.tvVentasTitle;
      TextView tvVentasTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVentasTitle == null) {
        break missingId;
      }

      id = R.id.tvVentasUrl;
      TextView tvVentasUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvVentasUrl == null) {
        break missingId;
      }

      // Reached only when all 30 lookups found a view; the cast of rootView is the one assumption
      // still unchecked.
      return new FragmentStatusScreensBinding((ScrollView) rootView, cardCustomerDisplay,
          cardEstadoPedidos, cardKitchenDisplay, cardPriceChecker, cardProducts, cardVentas,
          ivCustomerDisplay, ivEstadoPedidos, ivKitchenDisplay, ivPriceChecker, ivProducts,
          ivVentas, tvCustomerDisplayStatus, tvCustomerDisplayTitle, tvCustomerDisplayUrl,
          tvEstadoPedidosStatus, tvEstadoPedidosTitle, tvEstadoPedidosUrl, tvKitchenDisplayStatus,
          tvKitchenDisplayTitle, tvKitchenDisplayUrl, tvPriceCheckerStatus, tvPriceCheckerTitle,
          tvPriceCheckerUrl, tvProductsStatus, tvProductsTitle, tvProductsUrl, tvVentasStatus,
          tvVentasTitle, tvVentasUrl);
    }
    // Turns the numeric ID into its resource name, for example
    // com.rallenix.posberry:id/tvVentasUrl, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
