/*
 * Inflates or binds a LinearLayout item that holds an ImageView and a TextView, and fails with a
 * NullPointerException naming the first of the two that is missing. inflate and bind repeat the
 * same two lookups in different shapes instead of calling each other, so a change to one must be
 * made in both.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ImageLabelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  public ImageLabelItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent only provides layout params. This overload never attaches, so the caller must add
    // the root itself.
    View root = inflater.inflate(2131558543, parent, false);
    int id;
    missingId: {
      id = 2131362202;
      ImageView icon = ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362657;
      TextView label = ViewBindings.findChildViewById(root, id);
      if (label == null) {
        break missingId;
      }

      return new ImageLabelItemBinding((LinearLayout) root, icon, label);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  /**
   * Binds an already inflated view, such as an include of item_sound_effect_category.
   */
  @NonNull
  public static ImageLabelItemBinding bind(@NonNull View rootView) {
    // id is advanced before the label lookup, so the throw names whichever view was missing. If
    // the icon is absent, id stays 2131362202; if the icon is present but the label is absent, id
    // is 2131362657.
    int id = 2131362202;
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon != null) {
      id = 2131362657;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label != null) {
        return new ImageLabelItemBinding((LinearLayout) rootView, icon, label);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
