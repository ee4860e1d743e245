package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ellerix.common.views.ToolBar;

import r4.a_2;

/**
 * Holds a ToolBar and two TextViews under a LinearLayout root. getRoot returns the LinearLayout.
 */
public final class ToolbarTextBinding implements a_2 {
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
}
