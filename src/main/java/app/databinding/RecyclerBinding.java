package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * The layout is a single RecyclerView, which is both the root and the only view.
 */
public final class RecyclerBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  public RecyclerBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
