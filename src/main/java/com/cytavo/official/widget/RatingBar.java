/*
 * A horizontal row with one ImageView per star. The first rating stars show the fill drawable and
 * the rest show the empty one. The constructor reads the count, size, clickability and both
 * drawables from attributes, builds the stars, and finishes with setRating(0). When stars are
 * clickable, each one sets the rating to its own position.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytavo.business.R;

/**
 * 星级评分：一排星星（属性 starCount，默认 5），可点击时点第 n 颗得 n 分（属性 clickable）。
 */
public class RatingBar extends LinearLayout {

    private final Drawable starEmpty;
    private final Drawable starFill;
    private int rating;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        int starCount = a.getInteger(R.styleable.RatingBar_starCount, 5);
        int starSize = a.getDimensionPixelSize(R.styleable.RatingBar_starImageSize,
                (int) (24 * context.getResources().getDisplayMetrics().density));
        boolean clickable = a.getBoolean(R.styleable.RatingBar_clickable, true);
        Drawable empty = a.getDrawable(R.styleable.RatingBar_starEmpty);
        Drawable fill = a.getDrawable(R.styleable.RatingBar_starFill);
        a.recycle();
        // Bundled drawables are used when the attributes don't supply any.
        starEmpty = empty != null ? empty : context.getResources().getDrawable(R.drawable.rating_star_empty);
        starFill = fill != null ? fill : context.getResources().getDrawable(R.drawable.rating_star_fill);
        for (int i = 0; i < starCount; i++) {
            // Captured per star, so tapping the third star sets the rating to 3.
            final int score = i + 1;
            ImageView star = new ImageView(context);
            star.setLayoutParams(new LayoutParams(starSize, starSize));
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (clickable) {
                star.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRating(score);
                    }
                });
            }
            addView(star);
        }
        setRating(0);
    }

    public int getRating() {
        return rating;
    }

    /**
     * The value isn't clamped. A rating above the star count fills every star, and zero or less
     * fills none. One Drawable instance is shared across all filled stars, and another across all
     * empty ones.
     */
    public void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i < rating ? starFill : starEmpty);
        }
    }
}
