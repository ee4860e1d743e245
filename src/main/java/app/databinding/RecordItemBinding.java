/*
 * Holds typed references to the seven child views of a ConstraintLayout row: four icons and three
 * TextViews. Only the three-argument inflate exists, so callers must always pass a parent, or
 * null, and an attach flag. The resource references use named R constants instead of numeric
 * literals, so they follow the resources by name. bind resolves every child before constructing
 * the binding.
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

import com.ellerix.magicmic.R;

/**
 * Binding of item_record (2131558536), one row of My recordings.
 */
public final class RecordItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRename;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvChanger;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  public RecordItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivPlay, @NonNull ImageView ivRename, @NonNull ImageView ivShare,
      @NonNull TextView tvChanger, @NonNull TextView tvDuration, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivPlay = ivPlay;
    this.ivRename = ivRename;
    this.ivShare = ivShare;
    this.tvChanger = tvChanger;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row itself; the parent, if any, only provides layout
    // parameters until it is attached by hand below.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go delete, play, rename, share, changer, duration, name; id is set first each
      // time, so a break leaves it on the earliest missing view.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_rename;
      ImageView ivRename = ViewBindings.findChildViewById(rootView, id);
      if (ivRename == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_changer;
      TextView tvChanger = ViewBindings.findChildViewById(rootView, id);
      if (tvChanger == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups succeed; another root
      // type throws ClassCastException here.
      return new RecordItemBinding((ConstraintLayout) rootView, ivDelete, ivPlay, ivRename,
          ivShare, tvChanger, tvDuration, tvName);
    }
    // The numeric id is turned back into its resource name so the exception shows which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
