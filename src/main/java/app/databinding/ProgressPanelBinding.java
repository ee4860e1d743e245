/*
 * Inflates a progress panel with a ConstraintLayout root and wraps nine of its views, among them a
 * LottieAnimationView, a ProgressView, a message TextView and two plain Views. The two-argument
 * inflate does the inflating and ten id lookups and never attaches. The three-argument inflate
 * calls it and then adds the root to the parent when asked. Any lookup that returns null stops the
 * process with a NullPointerException naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ellerix.pc_controller.ui.component.view.ProgressView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ProgressPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ProgressView progress;

  @NonNull
  public final TextView message;

  @NonNull
  public final View backdrop;

  @NonNull
  public final View shadow;

  public ProgressPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageFilterView ivIcon, @NonNull LottieAnimationView animation,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull ProgressView progress, @NonNull TextView message, @NonNull View backdrop,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivIcon = ivIcon;
    this.animation = animation;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.progress = progress;
    this.message = message;
    this.backdrop = backdrop;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params during inflation and receives the root here only when
    // attachToParent is true.
    ProgressPanelBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.rootView);
    }
    return binding;
  }

  @NonNull
  public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflated against parent without attaching; the overload above, or the caller, adds the root.
    View root = inflater.inflate(2131558550, parent, false);
    int id;
    missingId: {
      id = 2131362230;
      ImageView icon = ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      // icon is reassigned, so the field gets the view with this second id. The view under the
      // first id must exist but is not kept in the binding.
      id = 2131362231;
      icon = ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362241;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(root, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = 2131362254;
      LottieAnimationView animation = ViewBindings.findChildViewById(root, id);
      if (animation == null) {
        break missingId;
      }

      id = 2131362275;
      ImageView firstIcon = ViewBindings.findChildViewById(root, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131362277;
      ImageView secondIcon = ViewBindings.findChildViewById(root, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131362433;
      ProgressView progress = ViewBindings.findChildViewById(root, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131362708;
      TextView message = ViewBindings.findChildViewById(root, id);
      if (message == null) {
        break missingId;
      }

      id = 2131362768;
      // backdrop and shadow only need to be Views, so any widget type works under these ids.
      View backdrop = ViewBindings.findChildViewById(root, id);
      if (backdrop == null) {
        break missingId;
      }

      id = 2131362771;
      View shadow = ViewBindings.findChildViewById(root, id);
      if (shadow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException. If only the
      // message is missing, the code never gets here and the error names 2131362708.
      return new ProgressPanelBinding((ConstraintLayout) root, icon, ivIcon, animation, firstIcon,
          secondIcon, progress, message, backdrop, shadow);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
