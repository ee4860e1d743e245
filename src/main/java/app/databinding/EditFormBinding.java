package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.ellerix.common.views.ToolBar;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a ToolBar, two AppCompatEditText inputs, an action button and two icons under a
 * FrameLayout root. Fields are final and set once in the constructor.
 */
public final class EditFormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final AppCompatEditText primaryInput;

  @NonNull
  public final AppCompatEditText secondaryInput;

  @NonNull
  public final AppCompatImageView startIcon;

  @NonNull
  public final AppCompatImageView endIcon;

  public EditFormBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull ToolBar toolbar,
      @NonNull AppCompatEditText primaryInput, @NonNull AppCompatEditText secondaryInput,
      @NonNull AppCompatImageView startIcon, @NonNull AppCompatImageView endIcon) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
    this.primaryInput = primaryInput;
    this.secondaryInput = secondaryInput;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
