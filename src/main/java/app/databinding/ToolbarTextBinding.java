/*
 * Inflates or binds a LinearLayout screen with a ToolBar and two TextViews. inflate only inflates,
 * with no parent, and passes the root to bind, which performs all three lookups. Both entry points
 * therefore check the same views in the same way, and inflate's root is never attached.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ellerix.common.views.ToolBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public ToolbarTextBinding(@NonNull LinearLayout rootView, @NonNull ToolBar toolbar,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates activity_about (2131558428) with no parent.
   */
  @NonNull
  public static ToolbarTextBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(2131558428, null, false));
  }

  @NonNull
  public static ToolbarTextBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and a break leaves it on the missing view. For example,
    // toolbar present but title absent gives 2131362670, and the subtitle is never searched.
    int id;
    missingId: {
      id = 2131362643;
      ToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362670;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362751;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the root has another type.
      return new ToolbarTextBinding((LinearLayout) rootView, toolbar, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
