/*
 * Resolves the voice picker sheet's views into one object: a ConstraintLayout root with the close
 * icon, the current-voice row and its icon, a SearchView and the voices RecyclerView. inflate
 * builds the layout and calls bind. bind finds the five children in order and builds the binding
 * from them. The first child that is not found ends bind with a NullPointerException that names
 * it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellerix.magicmic.ui.view.SearchView;

/**
 * The voice picker sheet of the recording screen: close icon, the chosen voice, a search field and the voice grid.
 */
public final class VoicePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llCurVoice;

  @NonNull
  public final ImageView ivCurVoice;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView rvVoices;

  /**
   * Stores the views as given without checks; bind is the path that ensures they were all found.
   */
  public VoicePickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull LinearLayout llCurVoice, @NonNull ImageView ivCurVoice, @NonNull SearchView searchView, @NonNull RecyclerView rvVoices) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llCurVoice = llCurVoice;
    this.ivCurVoice = ivCurVoice;
    this.searchView = searchView;
    this.rvVoices = rvVoices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so inflate only takes layout params from parent; the addView below
    // performs the one attach.
    View root = inflater.inflate(2131558483, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362220;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = com.ellerix.magicmic.R.id.ll_cur_voice;
      LinearLayout llCurVoice = ViewBindings.findChildViewById(rootView, id);
      if (llCurVoice == null) {
        break missingId;
      }

      id = 2131362223;
      ImageView ivCurVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivCurVoice == null) {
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

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new VoicePickerBinding((ConstraintLayout) rootView, ivClose, llCurVoice, ivCurVoice, searchView, rvVoices);
    }
    // The resource name of the failing id makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
