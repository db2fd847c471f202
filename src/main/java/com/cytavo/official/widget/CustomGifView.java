/*
 * A view that plays a fixed bundled GIF resource in a loop, using the platform Movie decoder. init
 * decodes the stream once and always closes it. onDraw maps the uptime since the first frame onto
 * the movie's timeline and draws that frame. It then invalidates, so drawing repeats for as long
 * as a movie was decoded.
 */
package com.cytavo.official.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import com.cytavo.business.R;

public class CustomGifView extends ImageView {

	// gif动画对象
	private Movie mMovie;
	// 动画起始时间
	private long mMovieStart;

	public CustomGifView(Context context) {
		super(context);
		init();
	}

	public CustomGifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init();
	}

	public CustomGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(11)
	private void init() {
		// Movie draws with software rendering, so on API 11 and above the layer is switched to
		// software.
		if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		InputStream is = getResources().openRawResource(R.drawable.ball);
		try {
			mMovie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();

		// Zero means no frame has been drawn yet, so the first draw sets the start time.
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		if (mMovie != null) {

			int duration = mMovie.duration();
			// If the movie reports no duration, 2800 ms is used, which also keeps the modulo from
			// dividing by zero.
			if (duration == 0) {
				duration = 2800;
			}
			// The elapsed time wraps within one cycle. For example, 3000 ms elapsed with a 2800 ms
			// duration gives frame time 200.
			int relTime = (int) ((now - mMovieStart) % duration);
			mMovie.setTime(relTime);
			mMovie.draw(canvas, 0, 0);
			// Asks for another draw at once, which advances the animation.
			invalidate();
		}
	}


}
