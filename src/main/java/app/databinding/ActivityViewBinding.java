/*
 * Binds the form's fourteen child views and its LinearLayout root. inflate() builds the layout and
 * may add it to a parent. It then passes the layout's own root to bind(). bind() resolves each id
 * in constructor order and returns a binding only when every view exists. Otherwise it throws a
 * NullPointerException that carries the resource name of the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellerix.common.views.ToolBar;

/**
 * Create or edit a soundboard sound: thumbnail (typed or picked from the grid), preview, name, soundboard, save.
 */
public final class ActivityViewBinding implements ViewBinding {
  /**
   * The inflated root itself; bind() casts it to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final EditText etThumbnail;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvNameError;

  @NonNull
  public final EditText etCategory;

  @NonNull
  public final TextView tvCategoryError;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSave;

  public ActivityViewBinding(@NonNull LinearLayout rootView, @NonNull ToolBar toolbar, @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull ImageView ivThumbnail, @NonNull ImageView ivState, @NonNull EditText etThumbnail, @NonNull RecyclerView recyclerView, @NonNull EditText etName, @NonNull TextView tvNameError, @NonNull EditText etCategory, @NonNull TextView tvCategoryError, @NonNull TextView btnBack, @NonNull TextView btnCancel, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivThumbnail = ivThumbnail;
    this.ivState = ivState;
    this.etThumbnail = etThumbnail;
    this.recyclerView = recyclerView;
    this.etName = etName;
    this.tvNameError = tvNameError;
    this.etCategory = etCategory;
    this.tvCategoryError = tvCategoryError;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. The root's layout_ attributes are not applied, and
    // the caller adds the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only to create LayoutParams for the root. Attaching is done by hand, so that
    // the returned view is the form root, which bind() requires, rather than the parent.
    View root = inflater.inflate(2131558448, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before it searches. A break out of this block then leaves the id of the
    // view that failed.
    missingId: {
      id = 2131362643;
      // Lookups follow the constructor's parameter order. That order decides only which missing
      // view is reported when several are absent.
      ToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362243;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = 2131362260;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = 2131362270;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = 2131362251;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = 2131362056;
      EditText etThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (etThumbnail == null) {
        break missingId;
      }

      id = 2131362479;
      // This search only checks that the list exists. Its items and adapter are set elsewhere.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362051;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = 2131362709;
      TextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      id = 2131362047;
      EditText etCategory = ViewBindings.findChildViewById(rootView, id);
      if (etCategory == null) {
        break missingId;
      }

      id = 2131362664;
      TextView tvCategoryError = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryError == null) {
        break missingId;
      }

      id = 2131362210;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = 2131361925;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = 2131361939;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityViewBinding((LinearLayout) rootView, toolbar, ivLeft, ivRight, ivThumbnail, ivState, etThumbnail, recyclerView, etName, tvNameError, etCategory, tvCategoryError, btnBack, btnCancel, btnSave);
    }
    // getResourceName resolves the id to its package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
