package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_text_mode_view, a row that is one TextView (the drop-down list rows).
 */
public final class TextViewHolder implements ViewBinding {
  @NonNull
  public final TextView textView;

  public TextViewHolder(@NonNull TextView textView) {
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return textView;
  }
}
