package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * The voice / sound effect picker (dialog_add_voice): categories and their items, or search results.
 */
public final class FuncPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ItemFrameBinding itemFrame;

  @NonNull
  public final View searchBar;

  @NonNull
  public final EditText edtSearch;

  /** The same view as {@link #edtSearch}. */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView groupList;

  /** The same view as {@link #groupList}: it takes the focus back from the search field. */
  @NonNull
  public final RecyclerView queryInput;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final Group categoryGroup;

  @NonNull
  public final Group secondaryGroup;

  public FuncPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ItemFrameBinding itemFrame, @NonNull View searchBar, @NonNull EditText edtSearch, @NonNull RecyclerView groupList, @NonNull RecyclerView itemList, @NonNull RecyclerView secondaryList, @NonNull Group categoryGroup, @NonNull Group secondaryGroup) {
    this.rootView = rootView;
    this.itemFrame = itemFrame;
    this.searchBar = searchBar;
    this.edtSearch = edtSearch;
    this.searchInput = edtSearch;
    this.groupList = groupList;
    this.queryInput = groupList;
    this.itemList = itemList;
    this.secondaryList = secondaryList;
    this.categoryGroup = categoryGroup;
    this.secondaryGroup = secondaryGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuncPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuncPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuncPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      View itemFrameView = ViewBindings.findChildViewById(rootView, id);
      if (itemFrameView == null) {
        break missingId;
      }
      ItemFrameBinding itemFrame = ItemFrameBinding.bind(itemFrameView);

      id = R.id.sv_search;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.rv_left;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.rv_right;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.rv_searched_func_list;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.group_arrange;
      Group categoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (categoryGroup == null) {
        break missingId;
      }

      id = R.id.group_search;
      Group secondaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGroup == null) {
        break missingId;
      }

      return new FuncPickerBinding((ConstraintLayout) rootView, itemFrame, searchBar, edtSearch, groupList, itemList, secondaryList, categoryGroup, secondaryGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
