package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a card, two RecyclerViews, images and three TextViews under a ConstraintLayout root. Every
 * field is final, non-null and set once in the constructor, and getRoot returns rootView.
 */
public final class CardListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  public CardListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView badge, @NonNull ConstraintLayout content, @NonNull MaterialCardView card,
      @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
      @NonNull TextView titleText, @NonNull TextView nameText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.content = content;
    this.card = card;
    this.firstList = firstList;
    this.secondList = secondList;
    this.titleText = titleText;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
