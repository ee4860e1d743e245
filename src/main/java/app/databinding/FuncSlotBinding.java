/*
 * Wraps the item_func2 slot layout: inflate builds the view tree, bind looks up six required
 * children by id, and the constructor stores them so callers reach them through fields instead of
 * findViewById. Four extra fields are aliases filled from the same arguments, so each pair of
 * names reaches one view object and a change made through either is visible through both. A
 * missing child makes bind throw before any binding object exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * One slot of a controller page or folder (item_func2): icon, name and its badges. The page adapter and the folder grid name the badges differently; both names are given.
 */
public final class FuncSlotBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView newBadge;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final View stateView;

  @NonNull
  public final ImageView conditionTag;

  /** The same view as {@link #tvName}. */
  @NonNull
  public final TextView name;

  /** The same view as {@link #cover}. */
  @NonNull
  public final ImageView subTypeBadge;

  /** The same view as {@link #stateView}. */
  @NonNull
  public final View stateBadge;

  /** The same view as {@link #conditionTag}. */
  @NonNull
  public final ImageView conditionBadge;

  /**
   * Each alias is assigned from the same parameter as its counterpart, so one argument sets two
   * fields; no separate views back the alias names.
   */
  public FuncSlotBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvName, @NonNull ImageView newBadge, @NonNull ImageView cover, @NonNull View stateView, @NonNull ImageView conditionTag) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.newBadge = newBadge;
    this.cover = cover;
    this.stateView = stateView;
    this.conditionTag = conditionTag;
    this.name = tvName;
    this.subTypeBadge = cover;
    this.stateBadge = stateView;
    this.conditionBadge = conditionTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuncSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuncSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // adding the view; a true attachToParent then adds it explicitly, which needs a non-null
    // parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_func2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuncSlotBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so when a view is absent the break leaves id naming it;
    // lookups run in field order and stop at the first gap, e.g. a root lacking both iv_new and
    // iv_vp reports iv_new.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.iv_sub_type;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.view_state;
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.iv_vp;
      ImageView conditionTag = ViewBindings.findChildViewById(rootView, id);
      if (conditionTag == null) {
        break missingId;
      }

      // This runs only after all six lookups succeed; a root that is not a ConstraintLayout then
      // fails here with ClassCastException.
      return new FuncSlotBinding((ConstraintLayout) rootView, ivIcon, tvName, newBadge, cover, stateView, conditionTag);
    }
    // getResourceName turns the failed id into the package:type/name form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
