/*
 * Gives typed access to one soundboard cell: a FrameLayout root with the icon, the playing shield,
 * the download ProgressBar, the play-state and VIP icons, and the name. inflate builds the cell
 * from its layout and hands it to bind. bind finds the six children and wraps them, and it can
 * also be called directly on a view inflated elsewhere. A failed lookup stops bind with a
 * NullPointerException that names the missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellerix.magicmic.ui.view.PlayProgressImageView;

/**
 * One sound of the soundboard grid: icon, playing shield, download progress, play state, VIP badge and name.
 */
public final class SoundEffectItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final PlayProgressImageView shieldView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvName;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each one is
   * non-null.
   */
  public SoundEffectItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon, @NonNull PlayProgressImageView shieldView, @NonNull ProgressBar progressView, @NonNull ImageView ivPlayState, @NonNull ImageView ivVip, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.shieldView = shieldView;
    this.progressView = progressView;
    this.ivPlayState = ivPlayState;
    this.ivVip = ivVip;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundEffectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent without attaching the view. The explicit addView below then attaches it once, so it
    // is not added twice.
    View root = inflater.inflate(2131558542, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundEffectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362241;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = 2131362442;
      PlayProgressImageView shieldView = ViewBindings.findChildViewById(rootView, id);
      if (shieldView == null) {
        break missingId;
      }

      id = 2131362434;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = 2131362254;
      ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = 2131362274;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = 2131362708;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new SoundEffectItemBinding((FrameLayout) rootView, ivIcon, shieldView, progressView, ivPlayState, ivVip, tvName);
    }
    // The resource name of the missing id goes into the exception message. For example, a layout
    // without the name view fails here with that view's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
