/*
 * Plays a video ad inside a FrameLayout, using a configuration supplied by its AdViewListener, and
 * lays close, replay and sound buttons, an end-credit image and a link label over the video.
 * Construction builds the child views and, if the listener is ready, startAd loads the
 * configuration, starts a background poller and passes the media URL to the VideoView. The poller
 * posts checkViewability to the main thread every 100 ms; that check plays or pauses the video
 * when viewability changes and reports playback progress to the VAST ad object. VideoView
 * callbacks set the sound state once the video is prepared and show end credits on completion.
 * reset, reached from close, errors, screen-off and a hidden window, stops polling and playback
 * and clears the configuration so that startAd can run again.
 */
package com.nordelin.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelin.ads.vast.VastEventState;
import com.nordelin.common.AsyncTasks;
import com.nordelin.common.HttpGetImageViewBitmapTask;
import com.nordelin.common.Log;
import com.nordelin.common.VideoView;
import com.nordelin.common.util.DeviceUtils;
import com.nordelin.common.util.Strings;
import com.nordelin.common.util.Views;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;

/**
 * Implements VideoViewListener so that playback events from the child VideoView come back into
 * this view.
 */
@TargetApi(14)
public class AdView extends FrameLayout implements VideoView.VideoViewListener {

	private VideoView videoView;
	private ImageView soundOnButton;
	private ImageView soundOffButton;
	private ImageView replayButton;
	private ImageView closeButton;
	private ImageView endCreditImage;
	private TextView linkText;

	private Context context;

	private AdViewListener listener;
	private AdConfiguration adConfiguration;

	/**
	 * Last result seen by checkViewability; only a change from this value fires onViewable or
	 * onNotViewable.
	 */
	private boolean viewable;
	/**
	 * Set by mute and unmute; resetControls reads it to decide which sound button to show again.
	 */
	private boolean soundEnabled;
	/**
	 * hideCloseButton hides the close button only while this is true; initViews sets it true.
	 */
	private boolean closeButtonHidden;
	/**
	 * hideLinkText hides the label only while this is true; initViews sets it true.
	 */
	private boolean linkTextHidden;

	/**
	 * Holds this view only through a weak reference, so a running poll thread stops once the view
	 * has been collected.
	 */
	private final ViewabilityPoller poller = new ViewabilityPoller(this);
	
	public boolean isCloseButtonHidden() {
		return closeButtonHidden;
	}

	public void setCloseButtonHidden(boolean closeButtonHidden) {
		this.closeButtonHidden = closeButtonHidden;
	}

	public boolean isLinkTextHidden() {
		return linkTextHidden;
	}

	public void setLinkTextHidden(boolean linkTextHidden) {
		this.linkTextHidden = linkTextHidden;
	}
	
	/**
	 * Adds children in z-order: the video at the bottom, the end-credit image over it, then the
	 * link label and four buttons on top. Every child but the video starts invisible. The listener
	 * must already be set, because the background colour and control size are read from it.
	 */
	private void initViews() {
		
		viewable = false;
		linkTextHidden = true;
		closeButtonHidden = true;

		this.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		this.setBackgroundColor(listener.getBackgroundColor());

		videoView = new VideoView(context);
		videoView.setVideoViewListener(this);
		videoView.setOnClickListener(new VideoClickListener());

		LayoutParams videoViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		videoViewParams.gravity = Gravity.CENTER;
		this.addView(videoView, videoViewParams);

		endCreditImage = new ImageView(context);
		endCreditImage.setVisibility(View.INVISIBLE);
		endCreditImage.setBackgroundColor(0);

		LayoutParams endCreditImageParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		endCreditImageParams.gravity = Gravity.CENTER;
		this.addView(endCreditImage, endCreditImageParams);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// 5 dp in pixels, rounded down. At density 2.0 this is 10 px, which gives the label 20 px
		// of horizontal padding and 10 px of vertical padding.
		int spacing = (int) Math.floor(5f * metrics.density);

		linkText = new TextView(context);
		linkText.setId(new SecureRandom().nextInt());
		linkText.setTextColor(Color.WHITE);
		linkText.setTextSize(12f);
		linkText.setPadding(spacing * 2, spacing, spacing * 2, spacing);
		linkText.setGravity(Gravity.CENTER);
		linkText.setVisibility(View.INVISIBLE);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		// Half-transparent black (alpha 128 of 255) behind white text, with a 1 px white border.
		drawable.setColor(Color.argb(128, 0, 0, 0));
		drawable.setStroke(1, Color.WHITE);
		drawable.setCornerRadius(7.5f);
		linkText.setBackgroundDrawable(drawable);
		linkText.setOnClickListener(new ClickThroughListener());

		LayoutParams linkTextParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linkTextParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		linkTextParams.setMargins(spacing, spacing, spacing, spacing);
		this.addView(linkText, linkTextParams);

		// A base size in dp taken from the listener; createControlButton adds 5 dp and converts
		// the result to pixels.
		int controlSize = listener.getBaseControlSize();

		closeButton = createControlButton(controlSize, controlSize, Gravity.TOP | Gravity.END, "http://cdn.apvdr.com/ui/uvat-2.x/close.png");
		closeButton.setVisibility(View.INVISIBLE);
		closeButton.setOnClickListener(new CloseClickListener());
		this.addView(closeButton);

		// Replay and both sound buttons share the bottom-start corner; showEndCredits,
		// resetControls, mute and unmute switch which of them is visible.
		replayButton = createControlButton(controlSize, controlSize, Gravity.BOTTOM | Gravity.START, "http://cdn.apvdr.com/ui/uvat-2.x/replay.png");
		replayButton.setVisibility(View.INVISIBLE);
		replayButton.setOnClickListener(new ReplayClickListener());
		this.addView(replayButton);

		soundOnButton = createControlButton(controlSize, controlSize, Gravity.BOTTOM | Gravity.START, "http://cdn.apvdr.com/ui/uvat-2.x/soundon.png");
		soundOnButton.setVisibility(View.INVISIBLE);
		soundOnButton.setOnClickListener(new SoundOnClickListener());
		this.addView(soundOnButton);

		soundOffButton = createControlButton(controlSize, controlSize, Gravity.BOTTOM | Gravity.START, "http://cdn.apvdr.com/ui/uvat-2.x/soundoff.png");
		soundOffButton.setVisibility(View.INVISIBLE);
		soundOffButton.setOnClickListener(new SoundOffClickListener());
		this.addView(soundOffButton);

	}
	
	private void applyAttributes(Context context, AttributeSet attrs) {}

	/**
	 * The only constructor that sets the listener. initViews must run before startAd, because
	 * startAd writes into linkText and videoView. If the listener is not ready yet, the owner has
	 * to call startAd later.
	 */
	public AdView(AdViewListener adViewListener, Context context) {
		super(context);
		this.context = context;
		this.listener = adViewListener;
		initViews();
		if (this.listener.isReady()) {
			startAd();
		}
	}
	
	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		applyAttributes(context, attrs);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyAttributes(context, attrs);
	}
	
	/**
	 * Always throws, so the view can't be built without a listener or attributes.
	 */
	public AdView(Context context) {
		super(context);
		throw new android.util.AndroidRuntimeException("Default constructor cannot use.");
	}

	/**
	 * Runs only when the listener is ready and no configuration is loaded, so repeat calls do
	 * nothing until reset clears adConfiguration. Any exception while reading the configuration
	 * goes to handleError, which resets the view and reports UNSPECIFIED.
	 */
	public void startAd() {

		com.nordelin.common.Log.d(toString() + ": startAd");

		if (listener.isReady() && adConfiguration == null) {

			try {

				adConfiguration = listener.getAdConfiguration();

				// Populate the cached end credits image
				if (!Strings.isNullOrEmpty(adConfiguration.getVastAd().getEndCreditImageUrl())) {
					// Loads the image in the background into the still-invisible endCreditImage,
					// so it is in place before showEndCredits reveals it.
					AsyncTasks.safeExecuteOnExecutor(new HttpGetImageViewBitmapTask(endCreditImage), adConfiguration.getVastAd().getEndCreditImageUrl());
				}

				// Populate the link text
				if (!Strings.isNullOrEmpty(adConfiguration.getVastAd().getLinkText())) {
					linkText.setText(adConfiguration.getVastAd().getLinkText());
				}

				// start up the polling for viewability
				poller.start();

				// set the video url
				videoView.setVideoURL(adConfiguration.getVastAd().getBestMediaFileUrl());

			} catch (Exception ex) {
				handleError(ErrorCode.UNSPECIFIED, ex);
			}

		}

	}

	/**
	 * The listener gets onClose only after playback has stopped and this view has been detached
	 * from its parent.
	 */
	public void close() {
		if (videoView != null) {
			videoView.stopPlayback();
		}
		reset();
		Views.removeFromParent(this);
		listener.onClose();
	}

	/**
	 * Logs the error, resets so that polling and playback stop, then reports the code. e may be
	 * null, which is what onError passes.
	 */
	private void handleError(ErrorCode errorCode, Throwable e) {
		Log.e(errorCode, e);
		reset();
		listener.onFailedToPlayAd(errorCode);
	}

	/**
	 * Clearing adConfiguration is what lets a later startAd load a fresh configuration. Setting
	 * viewable to false makes the next visible check fire onViewable again.
	 */
	private void reset() {
		Log.d(toString() + ": reset");
		poller.stop();
		videoView.stopPlayback();
		viewable = false;
		adConfiguration = null;
	}

	/**
	 * Called on the main thread by the poller every 100 ms and once from onPrepared. Progress is
	 * tracked on every call, whether or not viewability changed.
	 */
	private void checkViewability() {
		if (listener.isReady()) {
			boolean visible = getViewability();
			if (visible != viewable) {
				if (visible) {
					onViewable();
				} else {
					onNotViewable();
				}
			}
			trackProgress();
		}

	}

	/**
	 * Hides the end-credit controls first. A nonzero position means playback is resuming rather
	 * than starting, so the VAST resume event is sent before start.
	 */
	public void play() {
		resetControls();
		if (videoView != null && !videoView.isPlaying()) {
			if (videoView.getCurrentPosition() > 0) {
				adConfiguration.getVastAd().resume();
			}
			videoView.start();
			if (listener != null) {
				listener.onPlaying();
			}
		}
	}

	/**
	 * Acts only while the video is playing, so a second call sends no second VAST pause event.
	 */
	public void pause() {
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
			adConfiguration.getVastAd().pause();
		}
	}

	/**
	 * Needs a loaded adConfiguration. Shows the sound-on button, which mutes when clicked; a
	 * volume of 1 is full on both channels.
	 */
	public void unmute() {
		soundOffButton.setVisibility(View.INVISIBLE);
		soundOnButton.setVisibility(View.VISIBLE);
		videoView.setVolume(1, 1);
		adConfiguration.getVastAd().unmute();
		listener.onUnmute();
		soundEnabled = true;
	}

	/**
	 * Needs a loaded adConfiguration. Shows the sound-off button, which unmutes when clicked.
	 */
	public void mute() {
		soundOffButton.setVisibility(View.VISIBLE);
		soundOnButton.setVisibility(View.INVISIBLE);
		videoView.setVolume(0, 0);
		adConfiguration.getVastAd().mute();
		listener.onMute();
		soundEnabled = false;
	}

	/**
	 * Works only when playback has stopped, as after completion: it rewinds to 0, restarts, sends
	 * the VAST rewind event and hides the end-credit controls.
	 */
	private void replay() {
		if (videoView != null && !videoView.isPlaying()) {
			videoView.pause();
			videoView.seekTo(0);
			videoView.start();
			adConfiguration.getVastAd().rewind();
			listener.onReplay();
			resetControls();
		}
	}

	/**
	 * Applies the placement's sound setting, then seeks to the ad's stored position before the
	 * first viewability check, which may start playback.
	 */
	@Override
	public void onPrepared() {
		com.nordelin.common.Log.d(toString() + ": onPreapared");
		if (adConfiguration.getPlacementInfo().isSoundEnabled()) {
			this.unmute();
		} else {
			this.mute();
		}
		videoView.seekTo(adConfiguration.getVastAd().getSeekTo());
		checkViewability();
	}

	/**
	 * Sends complete only when the ad reports COMPLETE as its next state; the listener is notified
	 * and the end credits are shown in every case.
	 */
	@Override
	public void onCompletion() {
		com.nordelin.common.Log.d(toString() + ": onCompletion");
		if (adConfiguration.getVastAd().compareStateNext(VastEventState.COMPLETE)) {
			adConfiguration.getVastAd().complete();
		}
		listener.onCompletion();
		showEndCredits();
	}

	@Override
	public void onAvailable() {
		Log.d(toString() + ": onAvailable");
	}

	@Override
	public void onError() {
		Log.d(toString() + ": onError");
		handleError(ErrorCode.UNSPECIFIED, null);
	}

	/**
	 * Runs only while the video plays. percentage is position over duration: 16000 of 60000 ms
	 * gives 0.267, which is past the first quartile. At most one event fires per poll, in else-if
	 * order, and each needs the ad's next state to match. start also needs more than 1000 ms
	 * played, and it sends impressions first.
	 */
	private void trackProgress() {
		if (videoView != null && videoView.isPlaying()) {

			float duration = videoView.getDuration();
			float current = videoView.getCurrentPosition();
			float percentage = current / duration;

			// Checked until handleSkipOffset sets wasThroughSkipOffset, so the skip offset is
			// acted on only once per ad.
			if (!adConfiguration.getVastAd().wasThroughSkipOffset()) {
				if (current > adConfiguration.getVastAd().getSkipOffset()) {
					handleSkipOffset();
				}
			}

			if (adConfiguration.getVastAd().compareStateNext(VastEventState.START) && current > 1000f) {
				adConfiguration.getVastAd().impressions();
				adConfiguration.getVastAd().start();
			} else if (adConfiguration.getVastAd().compareStateNext(VastEventState.FIRST_QUARTILE) && percentage > 0.25) {
				adConfiguration.getVastAd().firstQuartile();
			} else if (adConfiguration.getVastAd().compareStateNext(VastEventState.MIDPOINT) && percentage > 0.5) {
				adConfiguration.getVastAd().midpoint();
			} else if (adConfiguration.getVastAd().compareStateNext(VastEventState.THIRD_QUARTILE) && percentage > 0.75) {
				adConfiguration.getVastAd().thirdQuartile();
			}

		}
	}

	/**
	 * A placement skip offset below 0 keeps the close button hidden and the listener is not told.
	 * The flag is still set, so this runs only once.
	 */
	private void handleSkipOffset() {
		if (adConfiguration.getPlacementInfo().getSkipOffset() > -1) {
			showCloseButton();
			listener.onThroughSkipOffset();
		}
		adConfiguration.getVastAd().setWasThroughSkipOffset(true);
	}

	/**
	 * Plays only when COMPLETE is the ad's next state; inView is sent in either case.
	 */
	private void onViewable() {
		viewable = true;
		if (adConfiguration != null && adConfiguration.getVastAd() != null) {
			if (adConfiguration.getVastAd().compareStateNext(VastEventState.COMPLETE)) {
				this.play();
			}
			adConfiguration.getVastAd().inView();
		}
	}

	/**
	 * Pauses and sends outView whenever a configuration is loaded.
	 */
	private void onNotViewable() {
		viewable = false;
		if (adConfiguration != null && adConfiguration.getVastAd() != null) {
			this.pause();
			adConfiguration.getVastAd().outView();
		}
	}

	public void onScreenOff() {
		reset();
	}

	/**
	 * Any state other than VISIBLE resets the ad, so startAd must run again before it can play.
	 * The null check covers views built by the attribute constructors, which leave the listener
	 * unset.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		Log.d(toString() + ": onWindowVisibilityChanged:" + visibility);
		super.onWindowVisibilityChanged(visibility);
		if (listener == null) {
			return;
		}
		if (visibility == VISIBLE) {
			listener.onAdViewVisible();
		} else {
			this.reset();
			listener.onAdViewInvisible();
		}
	}

	/**
	 * The end-credit image and link label appear only if the ad has a URL or text for them.
	 */
	private void showEndCredits() {
		replayButton.setVisibility(View.VISIBLE);
		soundOffButton.setVisibility(View.INVISIBLE);
		soundOnButton.setVisibility(View.INVISIBLE);
		if (adConfiguration.getVastAd() != null) {
			if (!Strings.isNullOrEmpty(adConfiguration.getVastAd().getEndCreditImageUrl())) {
				endCreditImage.setVisibility(View.VISIBLE);
			}
			if (!Strings.isNullOrEmpty(adConfiguration.getVastAd().getLinkText())) {
				this.showLinkText();
			}
		}
	}

	/**
	 * Undoes showEndCredits: hides replay, the image and, when allowed, the label, then shows the
	 * sound button that matches soundEnabled.
	 */
	private void resetControls() {
		replayButton.setVisibility(View.INVISIBLE);
		if (endCreditImage != null) {
			endCreditImage.setVisibility(View.INVISIBLE);
		}
		if (linkText != null) {
			this.hideLinkText();
		}
		if (soundEnabled) {
			soundOnButton.setVisibility(View.VISIBLE);
		} else {
			soundOffButton.setVisibility(View.VISIBLE);
		}
	}

	public void showLinkText() {
		if (linkText != null) {
			linkText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * When linkTextHidden is false the label keeps its current visibility, so it can stay on
	 * screen through a replay.
	 */
	public void hideLinkText() {
		if (linkTextHidden) {
			if (linkText != null) {
				linkText.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void showCloseButton() {
		closeButton.setVisibility(View.VISIBLE);
	}

	public void hideCloseButton() {
		if (closeButtonHidden) {
			closeButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Counts the view as viewable when its center, adjusted by the content view's offset in the
	 * window, lies strictly inside the device dimensions. The context must be an Activity;
	 * otherwise the cast throws ClassCastException.
	 */
	private boolean getViewability() {

		// A window that is not VISIBLE is never viewable, whatever the view's position.
		int visibilityScore = getWindowVisibility();
		if (visibilityScore != View.VISIBLE) {
			return false;
		}

		ViewGroup parent = (ViewGroup) (((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content));

		int offsetY = 0;
		int offsetX = 0;
		if (parent != null) {
			int[] coords = { parent.getTop(), parent.getLeft() };
			parent.getLocationInWindow(coords);
			offsetY = coords[0];
			offsetX = coords[1];
		}
		int[] coords = { getTop(), getLeft() };
		getLocationInWindow(coords);
		int top = coords[0];
		int left = coords[1];

		Point dimensions = DeviceUtils.getDeviceDimensions(context);
		int windowWidth = dimensions.x;
		int windowHeight = dimensions.y;
		int fullWidth = getWidth();
		int itemCenterX = top + (fullWidth / 2);
		int itemCenterY = left + (getHeight() / 2);

		return itemCenterY - offsetX > 0 && itemCenterX - offsetY > 0 && itemCenterY + offsetX < windowHeight && itemCenterX + offsetY < windowWidth;

	}

	/**
	 * Sizes the button to the given dp plus 5, converted to pixels: 40 dp at density 2.0 becomes
	 * 90 px. The bitmap loads asynchronously from url, so the button stays empty until the fetch
	 * finishes.
	 */
	private ImageView createControlButton(int width, int height, int gravity, String url) {
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int mainWidth = (int) ((width + 5) * metrics.density);
		int menuHeight = (int) ((height + 5) * metrics.density);
		int spacing = (int) Math.floor(5f * metrics.density);

		ImageView imageView = new ImageView(context);

		imageView.setAlpha(1f);

		// Set image view to have a transparent background
		imageView.setBackgroundColor(0);
		// Set image view padding
		imageView.setPadding(spacing, spacing, spacing, spacing);
		// Set image view layout parameters to place it with the given gravity
		FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(mainWidth, menuHeight);
		imageViewParams.gravity = gravity;
		imageView.setLayoutParams(imageViewParams);

		AsyncTasks.safeExecuteOnExecutor(new HttpGetImageViewBitmapTask(imageView), url);

		return imageView;
	}

	/**
	 * A background thread that posts checkViewability to a Handler every 100 ms. The Handler is
	 * created in start with the calling thread's looper, so start must run on the main thread for
	 * the posts to land there.
	 */
	private class ViewabilityPoller implements Runnable {

		private volatile Thread thread = null;
		private Handler handler = null;
		volatile boolean running = false;
		private WeakReference<AdView> viewRef;

		public ViewabilityPoller(AdView adView) {
			super();
			viewRef = new WeakReference<AdView>(adView);
		}

		/**
		 * After stop the thread field is null, so the next start creates a new thread. Starting
		 * the same thread twice throws IllegalThreadStateException, which is caught and leaves
		 * running unchanged.
		 */
		public void start() {
			if (thread == null) {
				thread = new Thread(this);
			}
			if (handler == null) {
				handler = new Handler();
			}
			try {
				thread.start();
				running = true;
			} catch (IllegalThreadStateException e) {
			}
		}

		/**
		 * Clearing thread makes the old loop exit even if a later start sets running back to true
		 * for a new thread.
		 */
		public void stop() {
			running = false;
			thread = null;
		}

		@Override
		public void run() {

			while (running && thread == Thread.currentThread()) {

				// A cleared reference means the view has been collected, so the poller stops
				// itself.
				final AdView adView = viewRef.get();

				if (adView == null)  {
					stop();
					return;
				}

				handler.post(new Runnable() {
					@Override
					public void run() {

						if (adView == null)  {
							return;
						}

						adView.checkViewability();

					}
				});

				try {
					Thread.sleep(100L);
				} catch (InterruptedException ex) {
				}

			}

		}
	}
	
	private class VideoClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			com.nordelin.common.Log.d(toString() + ": onClick");
			if (listener.isReady()) {
				listener.onClick();
			}
		}
		
	}

	private class ClickThroughListener implements View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			com.nordelin.common.Log.d(toString() + ": onClick");
			if (listener.isReady()) {
				listener.onClickThrough();
			}
		}
		
	}

	private class CloseClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			com.nordelin.common.Log.d(toString() + ": onClick");
			close();
		}

	}
	
	private class ReplayClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			com.nordelin.common.Log.d(toString() + ": onClick");
			replay();
		}

	}

	private class SoundOffClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			com.nordelin.common.Log.d(toString() + ": onClick");
			unmute();
		}

	}

	private class SoundOnClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			com.nordelin.common.Log.d(toString() + ": onClick");
			mute();
		}

	}

}
