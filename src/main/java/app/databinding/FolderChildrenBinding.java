/*
 * Binds the folder sheet's header and scroll area so code can fill the header and put slot views
 * into the scroller. bind finds the included header and wraps it in its own ItemFrameBinding, then
 * finds the scroll view. It throws with the name of the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * The sheet that shows the slots of a folder (dialog_folder_children).
 */
public final class FolderChildrenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemFrameBinding item;

  @NonNull
  public final NestedScrollView scrollView;

  public FolderChildrenBinding(@NonNull LinearLayout rootView, @NonNull ItemFrameBinding item, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.item = item;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root comes back rather than the parent, and bind can search
    // it.
    View root = inflater.inflate(R.layout.dialog_folder_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderChildrenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      View itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }
      // The top_bar view is an included layout, and ItemFrameBinding.bind resolves its children.
      // Anything that call throws leaves this method directly instead of going through the
      // missing-id report below.
      ItemFrameBinding item = ItemFrameBinding.bind(itemView);

      id = R.id.scroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // item and scrollView are both non-null here. The root must be a LinearLayout for the cast
      // to succeed.
      return new FolderChildrenBinding((LinearLayout) rootView, item, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
