/*
 * Binds an existing LinearLayoutCompat root whose one required child is itself a nested layout.
 * That child is wrapped in an ItemFrameBinding, so its icon and label are reached through item.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContainerWithItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ItemFrameBinding item;

  public ContainerWithItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ItemFrameBinding item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerWithItemBinding bind(@NonNull View rootView) {
    int id = 2131362646;
    // Only the nested root is looked up here. Its own children are checked by
    // ItemFrameBinding.bind, which throws its own missing-view error naming the inner id.
    View item = ViewBindings.findChildViewById(rootView, id);
    if (item == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ContainerWithItemBinding((LinearLayoutCompat) rootView, ItemFrameBinding.bind(item));
  }
}
