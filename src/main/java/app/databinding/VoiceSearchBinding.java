/*
 * Wraps the voice search sheet. inflate builds it from its layout, and bind finds the close icon,
 * the SearchView and the voices RecyclerView under the ConstraintLayout root. A missing child
 * stops bind with a NullPointerException that names it, so a layout lacking any of the three
 * cannot produce a binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellerix.magicmic.ui.view.SearchView;

/**
 * The voice search sheet of the AI voices tab: close icon, search field and the matching voices.
 */
public final class VoiceSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView rvVoices;

  public VoiceSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull SearchView searchView, @NonNull RecyclerView rvVoices) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.searchView = searchView;
    this.rvVoices = rvVoices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to the parent
    // without adding it; the addView below adds it once.
    View root = inflater.inflate(com.ellerix.magicmic.R.layout.dialog_voice_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362220;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = com.ellerix.magicmic.R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = 2131362483;
      RecyclerView rvVoices = ViewBindings.findChildViewById(rootView, id);
      if (rvVoices == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new VoiceSearchBinding((ConstraintLayout) rootView, ivClose, searchView, rvVoices);
    }
    // getResourceName gives the missing view's name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
