/*
 * Binds the add-to-slot sheet: an included title bar and five option rows. bind resolves the title
 * bar first and wraps it in an ItemFrameBinding, then finds the five rows in order. It returns a
 * binding only when all of them are present; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * The sheet that picks what to put into an empty slot (dialog_func_add).
 */
public final class FragmentListSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemFrameBinding titleBar;

  /**
   * The option fields are plain View, and their names differ from their ids: keyOption is
   * ll_add_voice, categoryOption is ll_category, comboOption is ll_add_sound_effect, extraOption
   * is ll_add_folder and actionOption is ll_add_action.
   */
  @NonNull
  public final View keyOption;

  @NonNull
  public final View categoryOption;

  @NonNull
  public final View comboOption;

  @NonNull
  public final View extraOption;

  @NonNull
  public final View actionOption;

  public FragmentListSheetBinding(@NonNull LinearLayout rootView, @NonNull ItemFrameBinding titleBar, @NonNull View keyOption, @NonNull View categoryOption, @NonNull View comboOption, @NonNull View extraOption, @NonNull View actionOption) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.keyOption = keyOption;
    this.categoryOption = categoryOption;
    this.comboOption = comboOption;
    this.extraOption = extraOption;
    this.actionOption = actionOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params. Attaching with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_func_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // ItemFrameBinding.bind resolves the title bar's children. An exception there leaves this
      // method without going through the missing-id report.
      ItemFrameBinding titleBar = ItemFrameBinding.bind(titleBarView);

      id = R.id.ll_add_voice;
      View keyOption = ViewBindings.findChildViewById(rootView, id);
      if (keyOption == null) {
        break missingId;
      }

      id = R.id.ll_category;
      View categoryOption = ViewBindings.findChildViewById(rootView, id);
      if (categoryOption == null) {
        break missingId;
      }

      id = R.id.ll_add_sound_effect;
      View comboOption = ViewBindings.findChildViewById(rootView, id);
      if (comboOption == null) {
        break missingId;
      }

      id = R.id.ll_add_folder;
      View extraOption = ViewBindings.findChildViewById(rootView, id);
      if (extraOption == null) {
        break missingId;
      }

      id = R.id.ll_add_action;
      View actionOption = ViewBindings.findChildViewById(rootView, id);
      if (actionOption == null) {
        break missingId;
      }

      // The five rows are passed in the same order as the fields. Because all of them are View,
      // swapping two still compiles but binds the wrong row.
      return new FragmentListSheetBinding((LinearLayout) rootView, titleBar, keyOption, categoryOption, comboOption, extraOption, actionOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
