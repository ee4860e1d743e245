/*
 * inflate here takes no parent or attach option: it builds the tutorial layout detached and passes
 * it to bind. bind looks up four children in a fixed order and builds the binding from them. Each
 * lookup must succeed; the first miss stops bind with a NullPointerException that names the view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.ellerix.common.views.SmoothProgressBar;
import com.ellerix.common.views.ToolBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds activity_floatview_tutorial: a toolbar, the floating-board switch, the page progress bar
 * and the guide WebView under a LinearLayout root.
 */
public final class TutorialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolBar toolBar;

  @NonNull
  public final SmoothProgressBar progressBar;

  @NonNull
  public final SwitchCompat floatingSwitch;

  @NonNull
  public final WebView webView;

  public TutorialBinding(@NonNull LinearLayout rootView, @NonNull ToolBar toolBar,
      @NonNull SmoothProgressBar progressBar, @NonNull SwitchCompat floatingSwitch,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.progressBar = progressBar;
    this.floatingSwitch = floatingSwitch;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root has no layout params until a container or setContentView
    // supplies them.
    return bind(inflater.inflate(2131558435, null, false));
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = 2131361993;
      ToolBar toolBar = ViewBindings.findChildViewById(root, id);
      if (toolBar == null) {
        break missingId;
      }

      id = 2131362434;
      SmoothProgressBar progressBar = ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362599;
      SwitchCompat floatingSwitch = ViewBindings.findChildViewById(root, id);
      if (floatingSwitch == null) {
        break missingId;
      }

      id = 2131362786;
      WebView webView = ViewBindings.findChildViewById(root, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if root is not a LinearLayout.
      return new TutorialBinding((LinearLayout) root, toolBar, progressBar, floatingSwitch,
          webView);
    }
    // getResourceName of the last id tried gives a readable name for the message instead of a bare
    // number.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
