/*
 * Binds the soundboard tab: the title, search icon, search view and category name, the included
 * refreshable sound list, the playing overlay and stop control, and the bottom bar with its record
 * views. inflate builds the layout, and bind resolves fifteen children under the root in a fixed
 * order, nesting the list through RefreshListBinding. bind returns the binding or throws a
 * NullPointerException naming the first missing id. The record container is exposed under two
 * fields that point at the same view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellerix.magicmic.ui.view.PlayProgressImageView;
import com.ellerix.magicmic.ui.view.SearchView;

/**
 * The soundboard tab: title, search, category, sound grid, play bar, and the record bar with its pulse image.
 */
public final class FragmentSoundboardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivSearch;

  /**
   * This SearchView is the one imported from the ui.view package, not android.widget.SearchView. A
   * view of the platform type under this id fails the assignment with ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final View ivMore;

  @NonNull
  public final View noticeView;

  /**
   * layoutList is a nested binding of an included layout, so its children are reached as fields of
   * layoutList rather than directly.
   */
  @NonNull
  public final RefreshListBinding layoutList;

  @NonNull
  public final View playingOverlay;

  @NonNull
  public final PlayProgressImageView ivStop;

  @NonNull
  public final View llBottomLeft;

  @NonNull
  public final View recordingContainer;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final View llBottomMid;

  @NonNull
  public final ImageView ivRecording;

  // ll_record under the name that purchase.ViewClickHandler kind 3 uses
  @NonNull
  public final View llRecord;

  @NonNull
  public final ImageView ivExpand;

  /**
   * There are sixteen parameters for seventeen fields, because llRecord has no parameter of its
   * own.
   */
  public FragmentSoundboardBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivSearch, @NonNull SearchView searchView, @NonNull TextView tvCategoryName, @NonNull View ivMore, @NonNull View noticeView, @NonNull RefreshListBinding layoutList, @NonNull View playingOverlay, @NonNull PlayProgressImageView ivStop, @NonNull View llBottomLeft, @NonNull View recordingContainer, @NonNull ImageView ivRecord, @NonNull View llBottomMid, @NonNull ImageView ivRecording, @NonNull ImageView ivExpand) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivSearch = ivSearch;
    this.searchView = searchView;
    this.tvCategoryName = tvCategoryName;
    this.ivMore = ivMore;
    this.noticeView = noticeView;
    this.layoutList = layoutList;
    this.playingOverlay = playingOverlay;
    this.ivStop = ivStop;
    this.llBottomLeft = llBottomLeft;
    this.recordingContainer = recordingContainer;
    this.ivRecord = ivRecord;
    this.llBottomMid = llBottomMid;
    this.ivRecording = ivRecording;
    // llRecord is given recordingContainer, so both fields refer to one view, and code using
    // either name acts on the same record container.
    this.llRecord = recordingContainer;
    this.ivExpand = ivExpand;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws NullPointerException. Otherwise
    // the returned root is never the parent.
    View root = inflater.inflate(2131558519, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362739;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131362261;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = 2131362597;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = 2131362663;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = 2131362307;
      View ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = 2131361896;
      View noticeView = ViewBindings.findChildViewById(rootView, id);
      if (noticeView == null) {
        break missingId;
      }

      id = 2131362178;
      View layoutListView = ViewBindings.findChildViewById(rootView, id);
      if (layoutListView == null) {
        break missingId;
      }
      // RefreshListBinding.bind resolves the list's own children. An exception from it skips the
      // missing-id report below.
      RefreshListBinding layoutList = RefreshListBinding.bind(layoutListView);

      id = 2131362314;
      View playingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playingOverlay == null) {
        break missingId;
      }

      id = 2131362268;
      // ivStop must be a PlayProgressImageView; a plain ImageView with this id throws
      // ClassCastException on assignment.
      PlayProgressImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = 2131362324;
      View llBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLeft == null) {
        break missingId;
      }

      // This lookup uses the same id value as btnRecord in FragmentAiVoiceBinding. Here the view
      // is stored as a plain View; there it is a LinearLayout.
      id = 2131362315;
      View recordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordingContainer == null) {
        break missingId;
      }

      id = 2131362256;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = 2131362327;
      View llBottomMid = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMid == null) {
        break missingId;
      }

      id = 2131362257;
      ImageView ivRecording = ViewBindings.findChildViewById(rootView, id);
      if (ivRecording == null) {
        break missingId;
      }

      id = 2131362236;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      // The arguments follow the constructor order. recordingContainer is passed once, and the
      // constructor copies it into llRecord as well.
      return new FragmentSoundboardBinding((FrameLayout) rootView, tvTitle, ivSearch, searchView, tvCategoryName, ivMore, noticeView, layoutList, playingOverlay, ivStop, llBottomLeft, recordingContainer, ivRecord, llBottomMid, ivRecording, ivExpand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
