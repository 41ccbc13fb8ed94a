/*
 * A full-screen overlay that shows one image zoomed, with a top bar, a back button, an optional
 * download button and an optional feed or count button. showZoom stores the URL, start rectangle
 * and extras, and configures the buttons from the extras' zoom_type. It then makes the overlay
 * visible and loads the image through the activity's Glide request manager, which hands the
 * drawable to DrawableShowRunnable on the UI thread. hideWithAnimation fades the background,
 * slides the top bar away and animates the image back to startBounds and scaleRatio before setting
 * the overlay GONE. The overridden setVisibility keeps parentView in the opposite state.
 */
package com.bratalia.pockettrot.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.feed.ActFeedReply;

import androidx.core.view.ViewCompat;

import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;
import com.common.ui.view.DrawableShowRunnable;
import com.common.ui.view.HideRunnable;
import com.common.ui.view.SaveImageTarget;
import com.common.ui.view.ViewTouchListener;

public class ZoomImageView extends LinearLayout implements View.OnClickListener
{
	// 배경 뷰
	@BindView(R.id.view_bg)
	public View view_bg;

	// 확대 이미지 뷰
	@BindView(R.id.view_scale_img_layout)
	public FrameLayout view_scale_img_layout;

	@BindView(R.id.view_scale_top_bar)
	public FrameLayout view_scale_top_bar;

	@BindView( R.id.view_scale_img_date )
	public EnhancedTextView view_scale_img_date;

	@BindView(R.id.view_scale_img_back_btn)
	public ImageView view_scale_img_back_btn;

	@BindView(R.id.view_scale_img_down_btn)
	public ImageView view_scale_img_down_btn;

	@BindView(R.id.view_scale_img)
	public PhotoView view_scale_img;

	@BindView(R.id.view_scale_img_feed_btn)
	public FrameLayout view_scale_img_feed_btn;

	@BindView(R.id.view_scale_img_feed_btn_tv)
	public EnhancedTextView view_scale_img_feed_btn_tv;



	// 이 View가 갱신하는 다른 View 지정 - 존재시에만 갱신
	public View parentView;

	// Parent Activity
	public LocaleReceiverActivity activity;

	// Data
	public String  imageUrl;
	/**
	 * zoom_type 1 is a feed image with a working feed button, and 3 a feed image without that
	 * button. 4 is a downloadable image, and any other value shows regdate and an optional cnt
	 * count.
	 */
	public JsonObject extras;

	// 사진 사이즈 관련 변수
	public Rect  startBounds;
	/**
	 * The closing animation moves view_scale_img to the left and top of startBounds and scales
	 * both axes to this ratio.
	 */
	public float scaleRatio;
	/**
	 * The running closing AnimatorSet, kept so a later hide can cancel it; both listener callbacks
	 * reset it to null.
	 */
	public Animator animator;
	/**
	 * Milliseconds shared by the fade, the slide and the image animation; hideWithAnimation resets
	 * it to 300 on each call.
	 */
	public int animDuration = 300;

	public static final int ZERO_VALUE = 0;

	public ZoomImageView(Context context, AttributeSet attrs)
	{
		super( context, attrs);
		inflate( context, R.layout.v_zoom_img, this);

		ButterKnife.bind(this, this);

		setOnTouchListener(new ViewTouchListener(this));

		// Lets the user pinch the photo down to half its fitted size.
		view_scale_img.setMinimumScale(0.5F);

		// Set BackKey
		view_scale_img_back_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		// Dispatches by view identity. showZoom gives the download button this listener only for
		// zoom_type 4, and the feed button only for zoom_type 1.
		if( view == view_scale_img_back_btn )
		{
			hideWithAnimation();
		}
		else if( view == view_scale_img_down_btn )
		{
			// Fetches the image as a file and hands the result to SaveImageTarget as the request
			// listener; submit runs the request in the background without a view target.
			RequestBuilder requestBuilder = Glide
					.with(getContext())
					.asFile();

			requestBuilder.load(imageUrl);
			SaveImageTarget target = new SaveImageTarget(this);

			requestBuilder.listener( target);

			requestBuilder.submit();
		}
		else if( view == view_scale_img_feed_btn )
		{
			// Feed
			if (extras == null || extras.get("zoom_type").getAsInt() != 1) return;
			// Feed Move
			Intent intent = new Intent(getContext(), ActFeedReply.class);
			// feed_no is preferred and no is the fallback; if neither is present the click does
			// nothing.
			Integer no = JsonUtils.getInteger(extras, "feed_no", null);
			if( no == null ) no = JsonUtils.getInteger(extras, "no", null);

			if( no == null ) return;

			intent.putExtra("EXTRA_IS_SUPER_FAN", JsonUtils.getBoolean( extras, "mIsSuperFan", false));
			intent.putExtra("EXTRA_FEED_NO", no);
			((LocaleReceiverActivity) getContext()).startActivityForResult(intent, 30002);
			// Closes the overlay after the feed screen is launched.
			hideWithAnimation();
		}
	}

	/**
	 * Posts HideRunnable to the stored activity's UI thread; does nothing until setActivity has
	 * been called.
	 */
	public final void runOnUi()
	{
		if( activity != null )
			activity.runOnUiThread( new HideRunnable(this));
	}

	public void hideWithAnimation()
	{
		// The fade and the slide use view Animations with fillAfter, so view_bg stays transparent
		// and the bar stays off-screen once they finish.
		animDuration = 300;
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration( animDuration);
		alphaAnimation.setFillAfter(true);
		view_bg.startAnimation(alphaAnimation);

		// toY of -1.0 relative to self moves the top bar up by exactly its own height.
		TranslateAnimation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f
		);
		topAnimation.setDuration( animDuration);
		topAnimation.setFillAfter(true);
		view_scale_top_bar.startAnimation(topAnimation);

		// End and cancel do the same cleanup, so a cancelled close still hides the overlay and
		// clears animator.
		AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd( Animator animation )
			{
				ZoomImageView.this.setVisibility( GONE);

				animator = null;

				view_bg.setVisibility(INVISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
				ZoomImageView.this.setVisibility( GONE);

				animator = null;

				view_bg.setVisibility(INVISIBLE);
			}
		};

		// Cancelling the previous set runs its onAnimationCancel, which sets the overlay GONE and
		// nulls animator before the new set is stored.
		if( animator != null )
			animator.cancel();

		final Rect 		finalBounds		= startBounds;

		// Without startBounds (none was passed) the fade and slide still run, but no listener is attached to set the
		// view GONE.
		if( finalBounds == null ) return;

		// Animate the four positioning/sizing properties in parallel,
		// back to their original values.
		AnimatorSet set = new AnimatorSet();
		// Example: with startBounds (40, 200, 240, 400) and scaleRatio 0.25, the image's X goes to
		// 40, its Y to 200 and both scales to 0.25.
		set.play(ObjectAnimator.ofFloat(view_scale_img, View.X, finalBounds.left))
		   .with(ObjectAnimator.ofFloat(view_scale_img, View.Y, finalBounds.top))
		   .with(ObjectAnimator.ofFloat(view_scale_img, View.SCALE_X, scaleRatio))
		   .with(ObjectAnimator.ofFloat(view_scale_img, View.SCALE_Y, scaleRatio));
		set.setDuration(animDuration);
		set.setInterpolator(new DecelerateInterpolator());
		set.addListener(listener);
		set.start();
		// Stored after start so a second hide can cancel it.
		animator = set;
	}

	// 이미지 보여 주기
	// parentView : View가 존재시 현재 View로 가려 지므로 갱신을 방지
	// imageUrl   : 이미지 주소
	// startBounds: View 의 화면 좌표
	// extras     : 부가 데이터 : JsonObject
	public void showZoom( View parentView, String imageUrl, Rect startBounds, JsonObject extras)
	{
		// Touches views, so it must run on the UI thread; the context must be a
		// LocaleReceiverActivity, because the image is loaded with its request manager.
		this.parentView = parentView;
		this.imageUrl = imageUrl;
		this.startBounds = startBounds;
		this.extras = extras;

		// The download button starts hidden and is shown only for zoom_type 4.
		view_scale_img_down_btn.setVisibility(GONE);

		if( this.extras != null )
		{
			// A missing or null zoom_type defaults to 1 and is written into the caller's extras
			// object, which onClick reads later.
			if( !JsonUtils.hasNonNullMember( this.extras, "zoom_type" ) )
			{
				this.extras.addProperty( "zoom_type",  1);
			}

			// Feed의 이미지 일때
			if( this.extras.get("zoom_type").getAsInt() == 1 ||
			    this.extras.get("zoom_type").getAsInt() == 3 )
			{

				if( this.extras.get("zoom_type").getAsInt() == 1 )
				{
					view_scale_img_feed_btn.setVisibility(VISIBLE);
					view_scale_img_feed_btn.setOnClickListener(this);

					view_scale_img_feed_btn_tv.setText(R.string.album_go_feed);
					view_scale_img_feed_btn_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_back_feed_w, 0, 0, 0);
				}
				else
				{
					view_scale_img_feed_btn.setVisibility(GONE);
				}

				// Keeps only the text before the first space, so "A B" shows "A". A value without
				// a space is shown whole, and an empty value leaves the date text unchanged.
				String regdate = JsonUtils.getString( this.extras, "regdate", "");
			    if (!TextUtils.isEmpty(regdate))
				    view_scale_img_date.setText(regdate.indexOf(" ") < 0 ? regdate : regdate.substring(0, regdate.indexOf(" ")));
			}
			else if( this.extras.get("zoom_type").getAsInt() == 4 )
			{
				view_scale_img_feed_btn.setVisibility(GONE);
				// Clearing the listener keeps the hidden feed button from reaching onClick.
				view_scale_img_feed_btn.setOnClickListener(null);


				view_scale_img_down_btn.setVisibility(VISIBLE);
				view_scale_img_down_btn.setOnClickListener(this);
			}
			else
			{
				// For other types regdate is shown as it is, even when empty.
				view_scale_img_date.setText( JsonUtils.getString( this.extras, "regdate", ""));

				String cnt = JsonUtils.getString( this.extras, "cnt", "");
				if( !TextUtils.isEmpty(cnt) )
				{
					view_scale_img_feed_btn.setVisibility(VISIBLE);
					// For example, cnt "5" shows "X 5" with no icon; an empty cnt hides the
					// button.
					view_scale_img_feed_btn_tv.setText("X " + cnt);
					view_scale_img_feed_btn_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				else
					view_scale_img_feed_btn.setVisibility(GONE);

				// Here the button is only a label, so clicks are ignored.
				view_scale_img_feed_btn.setOnClickListener(null);
			}
		}
		else
		{
			view_scale_img_feed_btn.setVisibility(GONE);
			view_scale_img_feed_btn.setOnClickListener(null);
		}

		// A very large elevation draws the overlay above its sibling views.
		ViewCompat.setElevation(this, 9999.0F);
		setVisibility( VISIBLE);
		setBackgroundColor(0x0);

		// Glide에서 이미지 읽어 들이기
		RequestListener listener = new RequestListener()
		{
			@Override
			public boolean onLoadFailed( GlideException e, Object model, Target target, boolean isFirstResource )
			{
				// Posting moves the hide onto the UI thread; returning false leaves Glide's own
				// failure handling in place.
				ZoomImageView.this.post(new Runnable() {
					@Override
					public void run()
					{
						ZoomImageView.this.setVisibility( GONE);
					}
				});
				return false;
			}

			@Override
			public boolean onResourceReady( Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource )
			{
				final Drawable drawable = (Drawable) resource;

				if( drawable != null )
				{
					final int drawableWidth  = drawable.getIntrinsicWidth();
					final int drawableHeight = drawable.getIntrinsicHeight();
				}

				ZoomImageView.this.post( new DrawableShowRunnable(ZoomImageView.this, drawable));
				// Returning true tells Glide the listener has consumed the resource; the drawable
				// is shown by the posted DrawableShowRunnable.
				return true;
			}
		};

		// The URL is parsed as a Uri and submitted without a view target, so the result arrives
		// only through the listener.
		RequestBuilder<Drawable> requestBuilder = ((LocaleReceiverActivity)getContext()).getRequestManager()
				.load(Uri.parse(imageUrl));
		requestBuilder.addListener(listener);

		requestBuilder.submit();
	}

	public void setActivity(LocaleReceiverActivity actParent)
	{
		this.activity = actParent;
	}

	@Override
	public void setVisibility( int visibility )
	{
		// VISIBLE on the overlay makes parentView INVISIBLE, and GONE or INVISIBLE makes
		// parentView VISIBLE again.
		super.setVisibility( visibility);

		if( parentView != null )
			parentView.setVisibility( visibility == VISIBLE ? INVISIBLE : VISIBLE);
	}
}
