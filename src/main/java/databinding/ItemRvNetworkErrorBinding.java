/*
 * Holds the one TextView, btn, of a LinearLayout-rooted row. inflate inflates and hands off to
 * bind, which finds the view or throws, so a binding always has it.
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
 * Network-error row of BaseListAdapter: an icon, a text and a retry button under a LinearLayout root.
 */
public final class ItemRvNetworkErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  /**
   * Takes the views as given; bind is the path that checks them.
   */
  public ItemRvNetworkErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView btn) {
    this.rootView = rootView;
    this.btn = btn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates item_rv_network_error (2131558538).
   */
  @NonNull
  public static ItemRvNetworkErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558538, parent, false);
    // Needs a non-null parent when attachToParent is true; the inflate call already used parent
    // for the root's layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvNetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361919;
      // Searched among rootView's descendants, not rootView itself.
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      return new ItemRvNetworkErrorBinding((LinearLayout) rootView, btn);
    }
    // With a single lookup, the resource name in the message is always the one for btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
