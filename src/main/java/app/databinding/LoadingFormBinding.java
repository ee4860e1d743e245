/*
 * Inflates a form layout with no parent and wraps its FrameLayout root with five views: a
 * FakeBoldTextView title, a LoadingTextView, an AppCompatEditText and two TextViews. inflate is
 * the only entry point. It looks the views up in a fixed order and throws a NullPointerException
 * naming the first one missing, so a binding is returned only when all five exist.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.ellerix.common.views.FakeBoldTextView;
import com.ellerix.magicmic.ui.view.LoadingTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LoadingFormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FakeBoldTextView title;

  @NonNull
  public final LoadingTextView loadingText;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView footer;

  public LoadingFormBinding(@NonNull FrameLayout rootView, @NonNull FakeBoldTextView title,
      @NonNull LoadingTextView loadingText, @NonNull AppCompatEditText input,
      @NonNull TextView hint, @NonNull TextView footer) {
    this.rootView = rootView;
    this.title = title;
    this.loadingText = loadingText;
    this.input = input;
    this.hint = hint;
    this.footer = footer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the caller must
    // attach the root itself.
    View root = inflater.inflate(2131558511, null, false);
    int id;
    // On a break, id still holds the id being searched. For example, if the input is missing, id
    // is 2131362051 and the two TextViews are never looked up.
    missingId: {
      id = 2131361925;
      FakeBoldTextView title = ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = 2131361926;
      LoadingTextView loadingText = ViewBindings.findChildViewById(root, id);
      if (loadingText == null) {
        break missingId;
      }

      id = 2131362051;
      AppCompatEditText input = ViewBindings.findChildViewById(root, id);
      if (input == null) {
        break missingId;
      }

      id = 2131362691;
      TextView hint = ViewBindings.findChildViewById(root, id);
      if (hint == null) {
        break missingId;
      }

      id = 2131362739;
      TextView footer = ViewBindings.findChildViewById(root, id);
      if (footer == null) {
        break missingId;
      }

      // Casting to FrameLayout fails with ClassCastException if the layout's root has another
      // type.
      return new LoadingFormBinding((FrameLayout) root, title, loadingText, input, hint, footer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
