/*
 * Binds a LinearLayout row with two required children, an image and a name text. inflate builds
 * the view and hands it to bind, which looks up the image first and then the name, throws a
 * NullPointerException naming the first id it cannot find, and otherwise wraps both with the cast
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One category tab of the AI voices tab: an optional icon and the name.
 */
public final class ItemVoiceCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bind requires this view, so the layout must contain it; hiding the icon has to happen through
   * visibility, not by leaving it out of the layout.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvName;

  public ItemVoiceCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558547, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362202;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = 2131362708;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new ItemVoiceCategoryBinding((LinearLayout) rootView, iv, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
