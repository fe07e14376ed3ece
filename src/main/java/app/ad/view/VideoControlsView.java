/*
 * Builds a horizontal bar of video controls on a rounded, colored background: an optional left
 * group of buttons, an elapsed-time label, a seek bar, a total-time label and an optional right
 * group. Sizes come from the screen width and orientation through the layout ratios, and the icons
 * depend on the large-icon setting. Buttons act on the FullscreenAd passed in: pause/resume
 * toggles playback or restarts the primary view, and the sound button calls setSoundEnabled. The
 * seek bar reports each finished touch to the seek callback. Each listener catches any Throwable
 * and hands it to ErrorReporter.
 */
package app.ad.view;

import app.ad.model.ControlAction;
import app.ad.model.ControlButton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ad.cache.AdViewHelper;
import ad.cache.DeviceInfoProvider;
import ad.cache.ErrorReporter;
import ad.cache.LayoutFactory;

import adconfig.ControlConfig;
import adconfig.LayoutRatios;

import adutil.ControlPair;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class VideoControlsView extends FrameLayout {
    public final Context context;
    public final FullscreenAd controller;
    /**
     * Read once from the player, it is the divisor for the initial seek position, so a zero
     * duration makes the constructor throw ArithmeticException.
     */
    public final int duration;
    public final SeekBar seekBar;
    /**
     * True only between a user drag with seeking enabled and the end of that touch;
     * onStopTrackingTouch reads it and then clears it.
     */
    public boolean seeking;
    public final TextView timeLabel;
    /**
     * Holds one entry per created button, pairing the config entry with its view: left buttons in
     * config order, then right buttons in reverse config order.
     */
    public final List<ControlPair> controls = new ArrayList();
    public final LayoutRatios layoutRatios;
    public final Bitmap pauseIcon;
    public final Bitmap playIcon;
    public final Bitmap replayIcon;
    public final Bitmap soundOffIcon;
    public final Bitmap soundOnIcon;

    // Marker type; the callback passed in is handled as a SeekListener.
    interface SeekCallback {
    }

    public static boolean isSeeking(VideoControlsView videoControlsView) {
        return videoControlsView.seeking;
    }

    public static boolean setSeeking(VideoControlsView videoControlsView, boolean seeking) {
        videoControlsView.seeking = seeking;
        return seeking;
    }

    public static FullscreenAd getController(VideoControlsView videoControlsView) {
        return videoControlsView.controller;
    }

    public VideoControlsView(Context context, FullscreenAd fullscreenAd, AdContent adContent, final ControlConfig controlConfig, final SeekCallback seekCallback) {
        super(context);
        this.context = context;
        this.controller = fullscreenAd;
        // Duration and position are taken as a snapshot here; they set the starting seek progress
        // and both time labels.
        this.duration = fullscreenAd.player.getDuration();
        int position = fullscreenAd.player.getCurrentPosition();
        // Large icons come prebuilt from LayoutFactory. Otherwise pause and play are decoded from
        // the platform media drawables on each construction, and the other three come from
        // LayoutFactory's normal set.
        if (controlConfig.largeIcons) {
            this.pauseIcon = LayoutFactory.largePauseIcon;
            this.playIcon = LayoutFactory.largePlayIcon;
            this.replayIcon = LayoutFactory.largeReplayIcon;
            this.soundOffIcon = LayoutFactory.largeSoundOffIcon;
            this.soundOnIcon = LayoutFactory.largeSoundOnIcon;
        } else {
            this.pauseIcon = BitmapFactoryInstrumentation.decodeResource(context.getResources(), android.R.drawable.ic_media_pause);
            this.playIcon = BitmapFactoryInstrumentation.decodeResource(context.getResources(), android.R.drawable.ic_media_play);
            this.replayIcon = LayoutFactory.replayIcon;
            this.soundOffIcon = LayoutFactory.soundOffIcon;
            this.soundOnIcon = LayoutFactory.soundOnIcon;
        }
        this.seekBar = new SeekBar(context);
        // A maximum of 100 makes progress a percentage of the duration.
        this.seekBar.setMax(100);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The last progress from a user drag; it is passed on in place of the bar's current
            // value while seeking is set.
            public int lastProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Programmatic changes, and drags while seekEnabled is false, leave seeking
                    // and lastProgress unchanged.
                    if (controlConfig.seekEnabled && fromUser) {
                        VideoControlsView.setSeeking(VideoControlsView.this, true);
                        this.lastProgress = progress;
                    }
                } catch (Throwable th) {
                    ErrorReporter.reportThrowable(th);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                try {
                    // The listener is cleared before cancel so that cancelling does not run the
                    // old listener's end callback; the animation is then detached from this view.
                    Animation animation = VideoControlsView.this.getAnimation();
                    if (animation != null) {
                        animation.setAnimationListener(null);
                        animation.cancel();
                    }
                    VideoControlsView.this.clearAnimation();
                } catch (Throwable th) {
                    ErrorReporter.reportThrowable(th);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    int progress;
                    // With seekEnabled false, seeking is never set, so the bar's own progress is
                    // sent and wasSeeking is false.
                    if (VideoControlsView.isSeeking(VideoControlsView.this)) {
                        progress = this.lastProgress;
                    } else {
                        progress = seekBar.getProgress();
                    }
                    // The flag is cleared before the callback, which gets the earlier value. A
                    // callback that is not a SeekListener throws here and is reported.
                    boolean wasSeeking = VideoControlsView.isSeeking(VideoControlsView.this);
                    VideoControlsView.setSeeking(VideoControlsView.this, false);
                    ((SeekListener) seekCallback).onSeek(seekBar, progress, wasSeeking);
                } catch (Throwable th) {
                    ErrorReporter.reportThrowable(th);
                }
            }
        });
        // Multiplying before dividing keeps integer precision: a 30000 ms video at 7500 ms gives
        // 100 * 7500 / 30000 = 25.
        this.seekBar.setProgress((this.seekBar.getMax() * position) / this.duration);
        // By default the bar is 90% of the screen width in both orientations, and its height is
        // 11.1% of that width in portrait and 6.25% in landscape. The height ratio is rewritten
        // below to the height actually used.
        this.layoutRatios = new LayoutRatios();
        this.layoutRatios.portraitWidthRatio = 0.9;
        this.layoutRatios.portraitHeightRatio = 0.111;
        this.layoutRatios.landscapeWidthRatio = 0.9;
        this.layoutRatios.landscapeHeightRatio = 0.0625;
        DeviceInfoProvider deviceInfoProvider = (DeviceInfoProvider) adContent;
        Orientation orientation = deviceInfoProvider.getOrientation();
        int screenWidth = deviceInfoProvider.getScreenWidth();
        deviceInfoProvider.getScreenHeight();
        // With large icons, the minimum button size is 48 dp enlarged by 10/9, which the 9/10
        // applied to each button later undoes: 96 px becomes 960 / 9 = 106, and 106 * 9 / 10 = 95.
        // Without large icons the minimum is 0, so the screen-based sizes decide.
        int minButtonSize = (controlConfig.largeIcons.booleanValue() ? deviceInfoProvider.dpToPx(48) : 0) * 10 / 9;
        int minimumHeight = this.seekBar.getProgressDrawable().getMinimumHeight();
        int labelHeight;
        int buttonSize;
        // Portrait at 1080 px width: the bar is 972 wide. The label height is the largest of the
        // drawable minimum, (int)(0.111 * 972) = 107 and the minimum button size. The button size
        // is the larger of 972 / 10 = 97 and that minimum. The stored ratio becomes labelHeight /
        // 972, so it grows whenever a minimum won.
        if (orientation == Orientation.PORTRAIT) {
            double width = screenWidth;
            double barWidth = this.layoutRatios.portraitWidthRatio * width;
            labelHeight = Math.max(Math.max(minimumHeight, (int) (this.layoutRatios.portraitHeightRatio.doubleValue() * barWidth)), minButtonSize);
            buttonSize = Math.max((int) (this.layoutRatios.portraitWidthRatio.doubleValue() * width) / 10, minButtonSize);
            this.layoutRatios.portraitHeightRatio = labelHeight / (this.layoutRatios.portraitWidthRatio * width);
        } else {
            // Landscape follows the same steps with 6.25%: at 1920 px the bar is 1728 wide, the
            // label is 108 high and buttons are 172.
            double width = screenWidth;
            double barWidth = this.layoutRatios.landscapeWidthRatio * width;
            labelHeight = Math.max(Math.max(minimumHeight, (int) (this.layoutRatios.landscapeHeightRatio.doubleValue() * barWidth)), minButtonSize);
            buttonSize = Math.max((int) (this.layoutRatios.landscapeWidthRatio.doubleValue() * width) / 10, minButtonSize);
            this.layoutRatios.landscapeHeightRatio = labelHeight / (this.layoutRatios.landscapeWidthRatio * width);
        }
        // Elapsed time goes on the left and total duration on the right; both are white (-1),
        // centered (gravity 17) and single-line.
        this.timeLabel = new TextView(context);
        this.timeLabel.setText(formatTime(position));
        this.timeLabel.setTextColor(-1);
        this.timeLabel.setGravity(17);
        this.timeLabel.setSingleLine(true);
        TextView textView = new TextView(context);
        textView.setText(formatTime(this.duration));
        textView.setTextColor(-1);
        textView.setGravity(17);
        textView.setSingleLine(true);
        LinearLayout linearLayout = null;
        LinearLayout linearLayout2 = null;
        // The left group is built only for a non-empty list. Entries other than pause/resume and
        // sound toggle produce no view and are skipped, so the group can end up empty.
        if (controlConfig.leftButtons != null && controlConfig.leftButtons.size() > 0) {
            linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(0);
            linearLayout.setGravity(16);
            for (int index = 0; index < controlConfig.leftButtons.size(); index = index + 1) {
                ControlButton controlButton = (ControlButton) controlConfig.leftButtons.get(index);
                ImageView view = null;
                switch (controlButton) {
                    case PAUSE_RESUME:
                        view = createPlayButton();
                        break;
                    case TOGGLE_SOUND:
                        view = createMuteButton();
                        break;
                    default:
                        break;
                }
                if (view != null) {
                    this.controls.add(new ControlPair(controlButton, view));
                    // Each button is a square of 9/10 of buttonSize with buttonSize/20 on every
                    // side, so its footprint is about buttonSize: for 97, a size of 87 and a
                    // margin of 4 give 95 after truncation.
                    int size = (buttonSize * 9) / 10;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                    int margin = buttonSize / 20;
                    layoutParams.setMargins(margin, margin, margin, margin);
                    linearLayout.addView(view, layoutParams);
                }
            }
        }
        // The seek bar is given the height of its thumb image.
        int thumbHeight = this.seekBar.getThumb().getIntrinsicHeight();
        if (controlConfig.rightButtons != null && controlConfig.rightButtons.size() > 0) {
            linearLayout2 = new LinearLayout(context);
            linearLayout2.setOrientation(0);
            linearLayout2.setGravity(16);
            // Right entries are walked from last to first, so the last configured action sits
            // leftmost in its group and enters controls first.
            for (int index = controlConfig.rightButtons.size() - 1; index >= 0; index--) {
                ImageView view2;
                ControlAction controlAction = (ControlAction) controlConfig.rightButtons.get(index);
                // Ordinal 0 is the pause/resume button, 1 the sound toggle.
                switch (controlAction.ordinal()) {
                    case 0:
                        // Right buttons reuse the factories keyed by ControlButton, so their icons
                        // are chosen by ControlButton constants rather than by the ControlAction.
                        view2 = createPlayButton();
                        break;
                    case 1:
                        view2 = createMuteButton();
                        break;
                    default:
                        view2 = null;
                        break;
                }
                if (view2 != null) {
                    this.controls.add(new ControlPair(controlAction, view2));
                    int size = (buttonSize * 9) / 10;
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(size, size);
                    int margin = buttonSize / 20;
                    layoutParams2.setMargins(margin, margin, margin, margin);
                    linearLayout2.addView(view2, layoutParams2);
                }
            }
        }
        // The row holds the left group, elapsed label, seek bar, total label and right group in
        // that order. Only the seek bar has weight 1, so it takes the width the wrapped items
        // leave.
        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setOrientation(0);
        linearLayout3.setGravity(17);
        if (linearLayout != null) {
            linearLayout3.addView(linearLayout, new LinearLayout.LayoutParams(-2, -2));
        }
        linearLayout3.addView(this.timeLabel, new LinearLayout.LayoutParams(-2, labelHeight));
        linearLayout3.addView(this.seekBar, new LinearLayout.LayoutParams(-1, thumbHeight, 1.0f));
        linearLayout3.addView(textView, new LinearLayout.LayoutParams(-2, labelHeight));
        if (linearLayout2 != null) {
            linearLayout3.addView(linearLayout2, new LinearLayout.LayoutParams(-2, -2));
        }
        addView(linearLayout3, new FrameLayout.LayoutParams(-1, -1, 17));
        // The background is the configured color, parsed by AdViewHelper.parseColorSafe, on a
        // drawable with 5 px rounded corners.
        int parseColorSafe = AdViewHelper.parseColorSafe(controlConfig.backgroundColor);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(parseColorSafe);
        gradientDrawable.setCornerRadius(5.0f);
        LayoutFactory.setBackground(this, gradientDrawable);
    }

    /**
     * Works out both icons from the current controller state, then picks one by key. For
     * pause/resume it is replay while a secondary view is shown, else pause while playing and play
     * otherwise. For sound it is sound-off when isReady() is true, else sound-on. ControlButton
     * keys match by constant and ControlAction keys by ordinal 0 and 1; any other key or type
     * gives null.
     */
    public final Bitmap bitmapFor(Object obj) {
        Bitmap bitmap;
        if (this.controller.hasSecondaryView()) {
            bitmap = this.replayIcon;
        } else if (this.controller.player.isPlaying()) {
            bitmap = this.pauseIcon;
        } else {
            bitmap = this.playIcon;
        }
        Bitmap bitmap2;
        if (this.controller.isReady()) {
            bitmap2 = this.soundOffIcon;
        } else {
            bitmap2 = this.soundOnIcon;
        }
        if (obj instanceof ControlButton) {
            switch ((ControlButton) obj) {
                case PAUSE_RESUME:
                    return bitmap;
                case TOGGLE_SOUND:
                    return bitmap2;
            }
        }
        if (obj instanceof ControlAction) {
            switch (((ControlAction) obj).ordinal()) {
                case 0:
                    return bitmap;
                case 1:
                    return bitmap2;
            }
        }
        return null;
    }

    /**
     * The icon is chosen once here and the click does not update it. The click passes the negation
     * of isReady(), the same flag that picks the sound icon, to setSoundEnabled on the
     * controller's controller field.
     */
    public final ImageView createMuteButton() {
        Bitmap bitmapFor = bitmapFor(ControlButton.TOGGLE_SOUND);
        // A null icon means no button is created, and the caller then skips this entry.
        if (bitmapFor == null) {
            return null;
        }
        ImageView imageView = new ImageView(this.context);
        imageView.setImageBitmap(bitmapFor);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    FullscreenAd fullscreenAd = VideoControlsView.getController(VideoControlsView.this);
                    fullscreenAd.controller.setSoundEnabled(!VideoControlsView.getController(VideoControlsView.this).isReady());
                } catch (Throwable th) {
                    ErrorReporter.reportThrowable(th);
                }
            }
        });
        return imageView;
    }

    /**
     * While a secondary view is shown, a click restarts the primary view; otherwise it toggles
     * playback. As with the sound button, the icon is not refreshed here.
     */
    public final ImageView createPlayButton() {
        Bitmap bitmapFor = bitmapFor(ControlButton.PAUSE_RESUME);
        if (bitmapFor == null) {
            return null;
        }
        ImageView imageView = new ImageView(this.context);
        imageView.setImageBitmap(bitmapFor);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (VideoControlsView.getController(VideoControlsView.this).hasSecondaryView()) {
                        VideoControlsView.getController(VideoControlsView.this).restartPrimaryView();
                    } else {
                        VideoControlsView.getController(VideoControlsView.this).controller.togglePlayback();
                    }
                } catch (Throwable th) {
                    ErrorReporter.reportThrowable(th);
                }
            }
        });
        return imageView;
    }

    /**
     * Converts milliseconds to minutes plus leftover whole seconds: 125000 ms is 125 s, so 2
     * minutes, leaving 5000 ms, and the result is "02:05". Minutes are not capped at 59 and take
     * three digits from 100 on.
     */
    public final String formatTime(int millis) {
        int minutes = millis / 1000;
        minutes /= 60;
        millis -= (minutes * 1000) * 60;
        return String.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(millis / 1000)});
    }
}
