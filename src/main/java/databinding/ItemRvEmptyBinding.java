/*
 * Holds one TextView of a LinearLayout-rooted row and nothing else of it. inflate inflates and
 * passes the tree to bind, which throws if the text view cannot be found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Empty-list row of BaseListAdapter: an icon and a text under a LinearLayout root.
 */
public final class ItemRvEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tv;

  public ItemRvEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root has no layout parameters until something adds it to a
    // parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates item_rv_empty (2131558537).
   */
  @NonNull
  public static ItemRvEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558537, parent, false);
    // attachToParent true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362657;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws.
      return new ItemRvEmptyBinding((LinearLayout) rootView, tv);
    }
    // Only one lookup exists here, so the name in the message is always the text view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
