/*
 * Binds the item_notification layout, a MaterialCardView root that holds title, message and
 * timestamp text, an unread marker, and approve and reject buttons inside a container. inflate
 * builds the view tree and hands its root to bind. bind resolves the seven child views in a fixed
 * order and returns a binding only when all of them exist; otherwise it throws naming the first
 * missing id. Callers then read the public fields, and use getRoot for the card.
 */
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout actionButtonsContainer;

  @NonNull
  public final MaterialButton approveButton;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final TextView notificationTimestamp;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final MaterialButton rejectButton;

  /**
   * Typed as a plain View, so callers get only View methods, such as setVisibility, without a
   * cast.
   */
  @NonNull
  public final View unreadIndicator;

  /**
   * Reached only through bind, so the root and all seven child references are non-null.
   */
  private ItemNotificationBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout actionButtonsContainer, @NonNull MaterialButton approveButton,
      @NonNull TextView notificationMessage, @NonNull TextView notificationTimestamp,
      @NonNull TextView notificationTitle, @NonNull MaterialButton rejectButton,
      @NonNull View unreadIndicator) {
    this.rootView = rootView;
    this.actionButtonsContainer = actionButtonsContainer;
    this.approveButton = approveButton;
    this.notificationMessage = notificationMessage;
    this.notificationTimestamp = notificationTimestamp;
    this.notificationTitle = notificationTitle;
    this.rejectButton = rejectButton;
    this.unreadIndicator = unreadIndicator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's layout attributes have no container to build
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here, so the inflater returns the item root. addView
    // then attaches it when requested, and a null parent with attachToParent true throws at that
    // call.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // The first lookup that returns null breaks out and skips the constructor. If approveButton
    // and rejectButton are both missing, the message names approveButton because it is checked
    // first.
    missingId: {
      id = R.id.actionButtonsContainer;
      LinearLayout actionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.approveButton;
      MaterialButton approveButton = ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.notificationMessage;
      TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notificationTimestamp;
      TextView notificationTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (notificationTimestamp == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      MaterialButton rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.unreadIndicator;
      View unreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicator == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a MaterialCardView.
      return new ItemNotificationBinding((MaterialCardView) rootView, actionButtonsContainer,
          approveButton, notificationMessage, notificationTimestamp, notificationTitle,
          rejectButton, unreadIndicator);
    }
    // getResourceName turns the id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
