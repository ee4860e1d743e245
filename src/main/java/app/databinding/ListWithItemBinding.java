/*
 * Inflates a LinearLayoutCompat screen that holds a RecyclerView and a nested item layout, which
 * it wraps through ItemFrameBinding. The two-argument inflate does all inflating and lookups
 * without attaching. The three-argument one calls it and then adds the root to the parent when
 * asked.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ListWithItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ItemFrameBinding item;

  public ListWithItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recyclerView, @NonNull ItemFrameBinding item) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.item = item;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWithItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated against parent for layout params only; this overload never attaches
    // the root.
    View root = inflater.inflate(2131558471, parent, false);
    int id;
    missingId: {
      id = 2131362478;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362646;
      View item = ViewBindings.findChildViewById(root, id);
      if (item == null) {
        break missingId;
      }

      // The nested bind checks the icon and label inside the item and throws with their ids, so a
      // missing inner view is reported here rather than by the lookups above.
      ItemFrameBinding itemBinding = ItemFrameBinding.bind(item);

      return new ListWithItemBinding((LinearLayoutCompat) root, recyclerView, itemBinding);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @NonNull
  public static ListWithItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView below.
    ListWithItemBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
