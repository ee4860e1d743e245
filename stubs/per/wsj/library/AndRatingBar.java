// Stand-in for per.wsj.library.AndRatingBar (the AndRatingBar star rating widget, served only by
// JitPack, not by the registries this build uses). It is a RatingBar whose rating changes are
// reported through OnRatingChangeListener with the bar, the new rating and whether the user set it.
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class AndRatingBar extends RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChanged(AndRatingBar ratingBar, float rating, boolean fromUser);
    }

    public AndRatingBar(Context context) {
        super(context);
    }

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        if (listener == null) {
            setOnRatingBarChangeListener(null);
            return;
        }
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                listener.onRatingChanged(AndRatingBar.this, rating, fromUser);
            }
        });
    }
}
