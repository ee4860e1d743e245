/*
 * Holds the four children of a FrameLayout-rooted dialog layout as final fields. The one-argument
 * inflate passes no parent and no attach; the three-argument one inflates and hands the tree to
 * bind, which resolves the buttons first, then content, then title, and throws on the first view
 * it cannot find, so a returned binding has no null fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellerix.common.views.FakeBoldTextView;

/**
 * CommonDialog's views: title, content and the cancel and confirm buttons under a FrameLayout root.
 */
public final class CommonDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FakeBoldTextView btnCancel;

  @NonNull
  public final FakeBoldTextView btnConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Keeps the views as given with no checks; only bind ensures they belong to rootView's tree.
   */
  public CommonDialogBinding(@NonNull FrameLayout rootView, @NonNull FakeBoldTextView btnCancel, @NonNull FakeBoldTextView btnConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates dialog_common (2131558476).
   */
  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558476, parent, false);
    // With attachToParent true a null parent makes addView throw; the inflate call above has
    // already used a non-null parent to give root its layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361925;
      // findChildViewById searches below rootView, so rootView's own id never matches.
      FakeBoldTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = 2131361926;
      FakeBoldTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = 2131362669;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = 2131362739;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CommonDialogBinding((FrameLayout) rootView, btnCancel, btnConfirm, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of id, the first view of cancel, confirm, content,
    // title that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
