/*
 * Gives typed access to the recordings screen. inflate() builds the layout without a parent and
 * passes the root to bind(). bind() resolves the four children in turn and wraps them with the
 * root. The search stops at the first absent child and throws with that child's resource name, so
 * a returned binding never holds a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellerix.common.views.ToolBar;
import com.ellerix.magicmic.R;

/**
 * Binding of activity_my_record (2131558439): the list of saved recordings, its empty image and
 * the video player that opens over the list.
 */
public final class ActivityMyRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final FragmentContainerView player;

  @NonNull
  public final RecyclerView rvLocalRecord;

  @NonNull
  public final ToolBar toolBar;

  /**
   * Performs no checks; only bind() verifies that each view was found.
   */
  public ActivityMyRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull FragmentContainerView player, @NonNull RecyclerView rvLocalRecord,
      @NonNull ToolBar toolBar) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.player = player;
    this.rvLocalRecord = rvLocalRecord;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied. The caller attaches getRoot()
    // itself.
    return bind(inflater.inflate(R.layout.activity_my_record, null, false));
  }

  @NonNull
  public static ActivityMyRecordBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the exit below can report which one failed.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.player;
      FragmentContainerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // The lookup order only decides which id is reported when several are absent.
      id = R.id.rv_local_record;
      RecyclerView rvLocalRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvLocalRecord == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast assumes a ConstraintLayout root.
      return new ActivityMyRecordBinding((ConstraintLayout) rootView, ivEmpty, player,
          rvLocalRecord, toolBar);
    }
    // The resource name, not the raw number, goes into the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
