/*
 * Turns touch sequences on one view into swipe-to-dismiss and drop gestures. A down records the
 * raw start point; once a move passes the touch slop the gesture becomes a swipe that translates
 * and fades the view, cancels the view's own touch handling and stops the parent from
 * intercepting. On release a swipe either flies off and collapses the view's height, or springs
 * back and then calls onSwipe; an unconsumed release inside the view's bounds plus slop goes to
 * the DragTarget. Swipe handling needs a SwipeListener, and the gesture fields reset on up and
 * cancel.
 */
package app.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import ad.cache.ErrorReporter;
import ad.cache.HeightUpdateListener;
import ad.cache.SafeTask;

// Touch listener that lets a view be swiped away in any direction, or dropped onto a target.
public class SwipeDismissListener implements View.OnTouchListener {
    private final View view;
    private final Object token;
    private final DragTarget dragTarget;
    private final SwipeListener swipeListener;
    private final Handler handler;

    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animDuration;

    /**
     * Raw screen coordinates of the current gesture's down event, reset to 0 when a gesture ends.
     */
    private float downX;
    private float downY;
    /**
     * Set once a move exceeds touchSlop on either axis and kept until up or cancel.
     */
    private boolean swiping;
    /**
     * Plus or minus touchSlop following the sign of the latest delta, subtracted from the
     * translation so the view does not jump by the slop distance when a swipe starts.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Obtained on down only when a SwipeListener is set; up, move and cancel skip the swipe logic
     * while it is null.
     */
    private VelocityTracker velocityTracker;
    /**
     * Latest swipe delta; every incoming event is shifted by it because the view's translation
     * moves its coordinate frame.
     */
    private float dragX;
    private float dragY;

    interface SwipeListener {
        boolean onDown(Object what);
        void onSwipe(View where, Object what);
        void onSwipeStart(View where, Object what);
    }

    interface DragTarget {
        void onTargetTouched(Object i_what);
        void onTargetDropped(View i_where, Object i_what, float xDown, float yDown, float xUp, float yUp);
    }

    public SwipeDismissListener(View view, Object token, DragTarget target, SwipeListener sl) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // A release must be 16 times faster than the platform's fling minimum to count as a fling.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

        this.view = view;
        this.token = token;
        this.dragTarget = target;
        this.swipeListener = sl;

        // The Looper associated is the main looper.
        // This will cause any tasks to be submitted to the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static accessors for the private fields, for use outside this class.
     */
    public static View getView(SwipeDismissListener listener) {
        return listener.view;
    }

    public static Object getToken(SwipeDismissListener listener) {
        return listener.token;
    }

    public static SwipeListener getSwipeListener(SwipeDismissListener listener) {
        return listener.swipeListener;
    }

    public static Handler getHandler(SwipeDismissListener listener) {
        return listener.handler;
    }

    /**
     * Runs after the fly-off animation and animates an int from the view's current height down to
     * 1 over the short animation time, e.g. 300 to 1. HeightUpdateListener gets each value with
     * the layout params, and CollapseAnimationListener also gets the starting height. Nothing
     * happens without a SwipeListener.
     */
    private void animateDismiss() {
        if (swipeListener != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            final int viewHeight = view.getHeight();

            ValueAnimator animator = ValueAnimator.
                    ofInt(viewHeight, 1).
                    setDuration(animDuration);

            animator.addListener(new CollapseAnimationListener(this, layoutParams, viewHeight));
            animator.addUpdateListener(new HeightUpdateListener(this, layoutParams));
            animator.start();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any throwable from the handling is reported and the event is then reported as not
        // consumed.
        boolean consumed = false;

        try {
            // offset our coordinate by the translation, since the event refer to the original state,
            // before dragging.
            event.offsetLocation(dragX, dragY);

            // workaround to avoid divide by zero
            final int w = Math.max(view.getWidth(), 1);
            final int h = Math.max(view.getHeight(), 1);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    if (swipeListener != null) {
                        swipeListener.onDown(token);
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    }
                    // Returning false leaves the down to the view, which handles it itself until a
                    // move turns into a swipe and sends it a cancel.
                    return false;

                case MotionEvent.ACTION_UP: {
                    // View-local coordinates already shifted by the drag offset; the drop test
                    // below uses them.
                    final float x = event.getX();
                    final float y = event.getY();
                    if (swipeListener != null && velocityTracker != null) {
                        // see if we need to dismiss the view, as long as it was moved by more than half
                        // its size, or flung with enough velocity.
                        float deltaX = event.getRawX() - downX;
                        float deltaY = event.getRawY() - downY;
                        velocityTracker.addMovement(event);
                        // A unit of 1000 gives pixels per second, the unit the fling limits use.
                        velocityTracker.computeCurrentVelocity(1000);
                        float velocityX = velocityTracker.getXVelocity();
                        float velocityY = velocityTracker.getYVelocity();
                        float absVelocityX = Math.abs(velocityX);
                        float absVelocityY = Math.abs(velocityY);
                        boolean dismiss = false;
                        // The half-size thresholds use integer division, e.g. a view 401 pixels
                        // wide needs more than 200 pixels of horizontal drag.
                        if (Math.abs(deltaX) > w / 2 && swiping) {
                            dismiss = true;
                        }
                        if (Math.abs(deltaY) > h / 2 && swiping) {
                            dismiss = true;
                        }
                        // At least one axis speed must lie within [minFlingVelocity, maxFlingVelocity].
                        // A fling along one axis alone qualifies.
                        if (!dismiss && ((minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity)
                                || (minFlingVelocity <= absVelocityY && absVelocityY <= maxFlingVelocity))
                                && swiping) {
                            // a fling dismisses unless it goes against the drag on both axes.
                            dismiss = (velocityX < 0) == (deltaX < 0) || (velocityY < 0) == (deltaY < 0);
                        }
                        // Example: deltaX +50 with velocityX -3000 goes against the drag, but
                        // deltaY +5 with velocityY +20 agrees, so if 3000 lies in the fling range
                        // the view is dismissed.
                        if (dismiss) {
                            // dismiss off screen, moving the view twice as far as it was dragged.
                            view.animate()
                                    .translationX(deltaX * 2)
                                    .translationY(deltaY * 2)
                                    .alpha(0)
                                    .setDuration(animDuration)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Collapse the view once the fade-out is done.
                                            try {
                                                animateDismiss();
                                            } catch (Throwable t) {
                                                ErrorReporter.reportThrowable(t);
                                            }
                                        }
                                    });
                            // Consuming the release keeps it from being tested as a drop below.
                            consumed = true;
                        } else if (swiping) {
                            // cancel the swipe with animation and restore to normal.
                            view.animate()
                                    .translationX(0f)
                                    .translationY(0f)
                                    .alpha(1)
                                    .setDuration(animDuration)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            handler.post(new SafeTask() {
                                                @Override
                                                protected void execute() {
                                                    swipeListener.onSwipe(view, token);
                                                }
                                            });
                                        }
                                    });
                            consumed = true;
                        }
                        // The field is set to null just after in every case, so a recycled tracker
                        // is never used again.
                        velocityTracker.recycle();
                    }
                    velocityTracker = null;

                    // The bounds are the view's own size widened by touchSlop on each side, e.g.
                    // slop 8 and width 200 accept x from -8 to 208. The target gets the raw screen
                    // down point but the view-local up point, and the resets below come later, so
                    // it sees this gesture's values.
                    if (!consumed && dragTarget != null) {
                        // see if it was dropped to the target WRT the target's own coordinate (size).
                        if ((-touchSlop <= x) && (x <= (w + touchSlop)) &&
                                (-touchSlop <= y) && (y <= (h + touchSlop))) {
                            dragTarget.onTargetTouched(this.token);
                            dragTarget.onTargetDropped(view, token, downX, downY, x, y);
                            consumed = true;
                        }
                    }
                    // dragX and dragY must be zero here, or the next gesture's events would be
                    // shifted by this one's drag.
                    dragX = 0.0f;
                    dragY = 0.0f;
                    downX = 0.0f;
                    downY = 0.0f;
                    swiping = false;
                }
                break;

                case MotionEvent.ACTION_MOVE:
                    if (swipeListener != null && velocityTracker != null) {
                        boolean wasSwiping = swiping;

                        velocityTracker.addMovement(event);
                        // translate the view by as much as we moved
                        float deltaX = event.getRawX() - downX;
                        float deltaY = event.getRawY() - downY;

                        // Checked on every move, so the offsets and the cancel event are renewed
                        // each time the delta is past the slop, not only the first time.
                        if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                            swiping = true;
                            offsetX = deltaX > 0 ? touchSlop : -touchSlop;
                            offsetY = deltaY > 0 ? touchSlop : -touchSlop;
                            // Keeps a parent that intercepts touches, such as a scrolling
                            // container, from taking the gesture mid-swipe.
                            view.getParent().requestDisallowInterceptTouchEvent(true);

                            // Cancel the view's own touch handling.
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                    (event.getActionIndex()
                                            << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                            view.onTouchEvent(cancelEvent);
                            // The copy from obtain must be recycled here; the original event still
                            // belongs to the caller.
                            cancelEvent.recycle();
                        }

                        if (swiping) {
                            dragX = deltaX;
                            dragY = deltaY;

                            // E.g. slop 8, deltaX 20 and deltaY -20 give offsets +8 and -8, so the
                            // view moves 12 right and 12 up.
                            view.setTranslationX(deltaX - offsetX);
                            view.setTranslationY(deltaY - offsetY);

                            // Fade the removing view as we swipe it.
                            float alphaX = Math.max(0f, Math.min(1f, 1f - 0.5f * Math.abs(deltaX) / w));
                            // Each axis fades to half at a drag of its full size and to zero at
                            // twice it, e.g. 200 of 400 wide gives 0.75; the product of both axes
                            // is applied.
                            float alphaY = Math.max(0f, Math.min(1f, 1f - 0.5f * Math.abs(deltaY) / h));
                            view.setAlpha(alphaX * alphaY);

                            // wasSwiping makes onSwipeStart fire once per gesture, posted to the
                            // main thread.
                            if (!wasSwiping) {
                                // Just started to swipe.  Hide the buttons while we swipe it.
                                handler.post(new SafeTask() {
                                    @Override
                                    protected void execute() {
                                        swipeListener.onSwipeStart(view, token);
                                    }
                                });
                            }
                            consumed = true;
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // Springs back as a cancelled swipe does, then calls onSwipe; the state is
                    // reset only if a tracker was obtained on down.
                    if (swipeListener != null && velocityTracker != null) {
                        view.animate()
                                .translationX(0)
                                .translationY(0)
                                .alpha(1)
                                .setDuration(animDuration)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        handler.post(new SafeTask() {
                                            @Override
                                            protected void execute() {
                                                swipeListener.onSwipe(view, token);
                                            }
                                        });
                                    }
                                });
                        velocityTracker.recycle();
                        velocityTracker = null;
                        dragX = 0.0f;
                        dragY = 0.0f;
                        downX = 0.0f;
                        downY = 0.0f;
                        swiping = false;
                    }
                    break;
            }
        } catch (Throwable t) {
            ErrorReporter.reportThrowable(t);
            return false;
        }
        return consumed;
    }
}
