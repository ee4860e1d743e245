package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

/**
 * item is a nested binding. getRoot returns the outer LinearLayoutCompat, not item's own root.
 */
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
}
