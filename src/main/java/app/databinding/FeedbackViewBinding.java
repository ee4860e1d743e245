/*
 * Binds the rating prompt's close icon, star bar and two buttons for the code that wires their
 * clicks. inflate produces the view tree and bind resolves the four children in order. bind
 * returns a binding only when all four are found; otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import per.wsj.library.AndRatingBar;

/**
 * Binding of dialog_rating (the rating prompt): close icon, star bar, submit and feedback buttons.
 */
public final class FeedbackViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView btnFeedback;

  public FeedbackViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn, @NonNull AndRatingBar ratingBar, @NonNull TextView btnSubmit, @NonNull TextView btnFeedback) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.ratingBar = ratingBar;
    this.btnSubmit = btnSubmit;
    this.btnFeedback = btnFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params, but attachment happens by hand, so the returned binding's
    // root is always the dialog view itself and never the parent.
    View root = inflater.inflate(2131558492, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close icon, rating bar, submit, feedback, and each sets id first. If, say, the
    // rating bar is absent, the break leaves its id and the message names it, even when later
    // children are missing too.
    missingId: {
      id = 2131362220;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = 2131362451;
      // ratingBar is typed as the library's AndRatingBar, so the view with this id must be of that
      // class; otherwise the assignment fails with ClassCastException.
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = 2131361944;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = 2131361930;
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      return new FeedbackViewBinding((ConstraintLayout) rootView, closeBtn, ratingBar, btnSubmit, btnFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
