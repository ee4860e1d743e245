package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ellerix.common.views.ToolBar;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a ToolBar, an EditText input, a submit button and three TextViews inside a
 * LinearLayoutCompat, under a FrameLayout root. All fields are final and must be non-null.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  public FormBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat contentLayout, @NonNull AppCompatButton submitButton,
      @NonNull ToolBar toolbar, @NonNull EditText inputField, @NonNull TextView titleText,
      @NonNull TextView hintText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.inputField = inputField;
    this.titleText = titleText;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
