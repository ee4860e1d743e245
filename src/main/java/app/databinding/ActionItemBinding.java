/*
 * Holds one action row's views after a single lookup. inflate() builds item_action_func and hands
 * the row root to bind(). bind() finds the icon, the description and the title by id and wraps
 * them with the root. A child that can't be found makes bind() throw rather than return a partial
 * binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * An action row (item_action_func): icon, description and name.
 */
public final class ActionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  /**
   * Stores views as given and checks none of them. bind() is the path that makes sure all of them
   * exist.
   */
  public ActionItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivIcon, @NonNull TextView description, @NonNull TextView name) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.description = description;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its LayoutParams be applied to the row. Attaching stays manual so that
    // inflate returns the row root rather than the parent, and bind() needs that root.
    View root = inflater.inflate(R.layout.item_action_func, parent, false);
    // When true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. After a break out of this labeled block, id
    // therefore names the first view that was not found.
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The tv_title view becomes name, and tv_desc becomes description.
      id = R.id.tv_title;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ActionItemBinding((ConstraintLayout) rootView, ivIcon, description, name);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
