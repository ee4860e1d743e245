/*
 * Binds a LinearLayout-rooted layout with four required children: a name text, a drop-down image
 * and two text views exposed as title and confirmButton. The layout and child ids are raw integer
 * constants rather than R fields, so they must equal the values the resource table assigns;
 * otherwise inflate and bind follow the usual sequence of inflating, looking up each child and
 * storing it.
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
 * Dialog that picks one of my soundboards: the chosen name with its drop-down arrow, cancel (title) and confirm.
 */
public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivDropDown;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView confirmButton;

  public ItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull ImageView ivDropDown, @NonNull TextView title, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.ivDropDown = ivDropDown;
    this.title = title;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; a true attachToParent then calls parent.addView, so it requires a
    // non-null parent.
    View root = inflater.inflate(2131558475, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the exception after the block names the first of the four
    // views that is missing and later ones are not checked.
    missingId: {
      id = 2131362708;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = 2131362232;
      ImageView ivDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = 2131361925;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131361926;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemCategoryBinding((LinearLayout) rootView, tvName, ivDropDown, title, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
