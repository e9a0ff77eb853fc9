/*
 * Drives lyric animation: LyricsAnimationControl forwards every AnimationControl call to a
 * FrameAnimation that is attached to the given Valvotia. AnimationControlBase holds the shared
 * state (lyrics, media control, offset, stop flag, animate types) and two observables: one for the
 * active line index and one for the AnimationState published on each tick. Setters may be called
 * from any thread but apply their change on the main thread; all of them except the offset then
 * call update(). Each subclass uses update() to schedule ticks, FrameAnimation through
 * Choreographer frame callbacks and HandlerAnimation through main-looper messages.
 */
package com.valvotia.android.sdk;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Choreographer;
import android.widget.MediaController;

import androidx.annotation.CallSuper;
import androidx.annotation.IntRange;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused", "SameParameterValue"})
final class LyricsAnimationControl implements AnimationControl {
    @NonNull private final AnimationDriver delegate;

    {
        // The instance initializer runs before the constructor body, so delegate already exists
        // when attach is called.
        delegate = new FrameAnimation();
    }

    // Attaching registers the delegate's lyrics observer on obs and installs the observer-count
    // listeners that trigger scheduling.
    public LyricsAnimationControl(@NonNull Valvotia obs) {
        delegate.attach(obs);
    }

    @NonNull
    @Override
    public Lyrics.Type getAnimateAs() {
        return delegate.getAnimateAs();
    }

    @NonNull
    @Override
    public Lyrics.Type getAnimateAs(@NonNull Lyrics.Script script) {
        return delegate.getAnimateAs(script);
    }

    @Nullable
    @Override
    public MediaController.MediaPlayerControl getMediaPlayerControl() {
        return delegate.getMediaPlayerControl();
    }

    @Override
    public int getPositionOffset() {
        return delegate.getPositionOffset();
    }

    @Override
    public boolean isPlaying() {
        return delegate.isPlaying();
    }

    @Override
    public void setAnimateAs(@NonNull Lyrics.Type as) {
        delegate.setAnimateAs(as);
    }

    @Override
    public void setAnimateAs(@NonNull Lyrics.Script script, @NonNull Lyrics.Type as) {
        delegate.setAnimateAs(script, as);
    }

    @Override
    public void setMediaPlayerControl(@Nullable MediaController.MediaPlayerControl mediaControl) {
        delegate.setMediaPlayerControl(mediaControl);
    }

    @Override
    public void setPositionOffset(int offset) {
        delegate.setPositionOffset(offset);
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    @NonNull
    public Valvotia.Observable<AnimationState> getStateObservable() {
        return delegate.getStateObservable();
    }

    public int getPosition() {
        return delegate.getPosition();
    }

    @NonNull
    @Override
    public Valvotia.Observable<Integer> getActiveLineObservable() {
        return delegate.getActiveLineObservable();
    }

    // Shared base for both drivers. Fields are package-visible so subclasses read them directly;
    // the setters and the start and stop tasks change them on the main thread.
    public static abstract class AnimationControlBase implements AnimationDriver {
        /**
         * Starts at -1, meaning no active line.
         */
        final ObservableValue<Integer> activeLineSubject
                = new ObservableValue<>(-1);

        final ObservableValue<AnimationState> stateSubject
                = new ObservableValue<>();

        boolean stopped = false;

        @Nullable MediaController.MediaPlayerControl mediaControl = null;

        @Nullable Lyrics lyrics = null;

        int positionOffset = 0;

        /**
         * When true, a time that falls between lines selects the line before the insertion point
         * rather than the one at it.
         */
        private boolean includeCurrent = true;

        @NonNull private final AnimationState state = new AnimationState();

        @NonNull Lyrics.Type animateType = Lyrics.Type.WORD;

        @Override
        @CallSuper
        public void attach(@NonNull Valvotia obs) {
            // The observer holds this driver only weakly. Adding or removing observers on either
            // subject calls update(), so ticks start with the first subscriber and no new ones are
            // scheduled where the subclass finds no observers.
            obs.getLyricsObservable().registerObserver(new LyricsObserver(this));

            activeLineSubject.setCountListener(new ObservableValue.ObserverCountListener() {
                @Override
                public void onObserverCountChanged(int count) {
                    AppLogger.info("AL observers: %d", AppLogger.packArgs(Integer.valueOf(count)));
                    update();
                }
            });

            stateSubject.setCountListener(new ObservableValue.ObserverCountListener() {
                @Override
                public void onObserverCountChanged(int count) {
                    AppLogger.info("RF observers: %d", AppLogger.packArgs(Integer.valueOf(count)));
                    update();
                }
            });
        }

        @NonNull
        @Override
        public final Valvotia.Observable<AnimationState> getStateObservable() {
            return stateSubject;
        }

        @NonNull
        @Override
        public final Valvotia.Observable<Integer> getActiveLineObservable() {
            return activeLineSubject;
        }

        @NonNull
        @Override
        public final Lyrics.Type getAnimateAs() {
            return getAnimateAs(Lyrics.Script.ORIGINAL);
        }

        @NonNull
        @Override
        public Lyrics.Type getAnimateAs(@NonNull Lyrics.Script script) {
            // Every Script has an entry from construction on, initially WORD.
            return state.typeByScript.get(script);
        }

        @Nullable
        @Override
        public final MediaController.MediaPlayerControl getMediaPlayerControl() {
            return mediaControl;
        }

        @Override
        public final int getPositionOffset() {
            return positionOffset;
        }

        @Override
        public boolean isPlaying() {
            // Reflects only the start and stop flag; whether media is actually playing is answered
            // by isMediaPlaying().
            return !stopped;
        }

        /**
         * @return The reference position in milliseconds.
         */
        @Override
        public int getPosition() {
            // Reads the media position (0 without a control) and adds positionOffset. It then
            // clamps between -1 and the duration, using -1 for both bounds when no control is set.
            int pos;
            MediaController.MediaPlayerControl control = mediaControl;
            if (control == null) {
                /* For safety. */
                pos = 0;
            } else {
                pos = control.getCurrentPosition();
            }

            pos += positionOffset;

            MediaController.MediaPlayerControl durationControl = mediaControl;
            return LyricsUtils2.clamp(pos, -1, durationControl == null ? -1 : durationControl.getDuration());
        }

        @MainThread
        public final void updateActiveLine() {
            // Skips the search entirely when no one observes the active line.
            if (!activeLineSubject.hasObservers()) {
                return;
            }
            int activeLine = -1;
            if (lyrics != null && lyrics.getType().isAnimatable) {
                Lyrics.ScriptLines resolved = lyrics.getLines(Lyrics.Script.ORIGINAL);
                if (resolved != null) {
                    final int time = getPosition();
                    // For synced lines the searched length comes from resolved.delay; otherwise
                    // the whole array is searched.
                    int length = resolved.synced ? resolved.delay : resolved.lines.length;
                    int candidate = LyricsUtils2.binarySearchLineArray(resolved.lines, length, time);

                    activeLine = Math.max(0, candidate >= 0
                                    ? candidate
                                    : -candidate - 1 - (includeCurrent ? 1 : 0)
                    );
                }
            }
            // Publishes -1 when lyrics are missing, not animatable, or have no ORIGINAL lines.
            activeLineSubject.change(activeLine);
        }

        public boolean isMediaPlaying() {
            MediaController.MediaPlayerControl control = mediaControl;
            return control != null && control.isPlaying();
        }

        @Override
        public final void setAnimateAs(@NonNull Lyrics.Type as) {
            setAnimateAs(Lyrics.Script.ORIGINAL, as);
        }

        @Override
        public void setAnimateAs(
                @NonNull final Lyrics.Script script, @NonNull final Lyrics.Type as) {
            // Runs directly when already on the main thread, otherwise posts, so the change may
            // not have taken effect when this method returns.
            if (LyricsUtils2.isMainThread()) {
                applyAnimateAs(script, as);
            } else {
                LyricsUtils2.postToMainThread(new Runnable() {
                    @Override
                    @MainThread
                    public void run() {
                        applyAnimateAs(script, as);
                    }
                });
            }
        }

        @Override
        public final void setMediaPlayerControl(@Nullable final MediaController.MediaPlayerControl mediaControl) {
            if (LyricsUtils2.isMainThread()) {
                applyMediaControl(mediaControl);
            } else {
                LyricsUtils2.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        applyMediaControl(mediaControl);
                    }
                });
            }
        }

        @Override
        public final void setPositionOffset(final int offset) {
            // Applied like the other setters, but applying it does not call update(), so
            // getPosition picks up the new offset on the next tick.
            if (LyricsUtils2.isMainThread()) {
                applyPositionOffset(offset);
            } else {
                LyricsUtils2.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        applyPositionOffset(offset);
                    }
                });
            }
        }

        @Override
        public final void start() {
            // startTask clears the stop flag and calls update(); stop() uses stopTask, which sets
            // the flag instead.
            if (LyricsUtils2.isMainThread()) {
                startTask.run();
            } else {
                LyricsUtils2.postToMainThread(startTask);
            }
        }

        @Override
        public final void stop() {
            if (LyricsUtils2.isMainThread()) {
                stopTask.run();
            } else {
                LyricsUtils2.postToMainThread(stopTask);
            }
        }

        @MainThread
        public final void publishState(long timestamp) {
            // Returns at once when there are no state observers. A negative timestamp
            // (HandlerAnimation passes -1) or paused media stores getPosition() unchanged.
            if (!stateSubject.hasObservers()) {
                return;
            }
            state.timestamp = timestamp;

            if (timestamp < 0 || !isMediaPlaying()) {
                state.activeLine = getPosition();
            } else {
                // While playing, the frame time in nanoseconds is turned into milliseconds and its
                // gap to SystemClock.uptimeMillis() is added to the position. For example,
                // 5,000,000,000 ns at uptime 4,990 ms adds 10 ms.
                long currentMs = timestamp / 1000000;
                long positionMs = SystemClock.uptimeMillis();
                int delta = (int) (currentMs - positionMs);
                state.activeLine = getPosition() + delta;
            }

            state.type = animateType;
            // The same AnimationState instance is passed on every tick, and forceNextChange is
            // called right before each change.
            stateSubject.forceNextChange();
            stateSubject.change(state);
        }

        /**
         * Holds its driver weakly; once the driver is collected, lyrics changes are ignored.
         */
        public static final class LyricsObserver implements Valvotia.Observer {
            @NonNull private final WeakReference<AnimationControlBase> owner;

            public LyricsObserver(@NonNull AnimationControlBase owner) {
                this.owner = new WeakReference<>(owner);
            }

            public void updateLyrics(@Nullable Lyrics lyrics) {
                AnimationControlBase target = owner.get();
                if (target != null) {
                    /* Hide current active line. */
                    target.activeLineSubject.change(-1);
                    // The new lyrics are stored before update(), so rescheduling checks them and
                    // not the old ones.
                    target.lyrics = lyrics;
                    target.update();
                }
            }

            @Override
            public void onChanged(@Nullable Object value) {
                // The cast accepts only Lyrics or null; any other value throws ClassCastException.
                updateLyrics((Lyrics) value);
            }
        }

        @MainThread
        private void applyAnimateAs(@NonNull Lyrics.Script script, @NonNull Lyrics.Type as) {
            // Only the ORIGINAL script also changes animateType, which the tick conditions and the
            // published state read.
            state.typeByScript.put(script, as);
            if (script == Lyrics.Script.ORIGINAL) {
                animateType = as;
            }
            update();
        }

        @MainThread
        private void applyMediaControl(@Nullable MediaController.MediaPlayerControl mediaControl) {
            // update() reschedules with the new control; with null, the tick conditions fail and
            // no new ticks are scheduled.
            this.mediaControl = mediaControl;
            update();
        }

        @MainThread
        private void applyPositionOffset(int offset) {
            this.positionOffset = offset;
        }

        private final Runnable startTask = new Runnable() {
            @Override
            @MainThread
            public void run() {
                stopped = false;
                update();
            }
        };

        private final Runnable stopTask = new Runnable() {
            @Override
            @MainThread
            public void run() {
                stopped = true;
                update();
            }
        };
    }

    // What a driver adds to AnimationControl: attach to a Valvotia, a reference position, the
    // state observable, and update(), which the base calls when observers, lyrics or settings
    // change.
    public interface AnimationDriver extends AnimationControl {
        @NonNull
        Valvotia.Observable<AnimationState> getStateObservable();

        void attach(@NonNull Valvotia obs);

        int getPosition();

        void update();
    }

    // Mutable snapshot reused on every publish. timestamp is the value given to publishState,
    // activeLine receives the computed position, and type is the ORIGINAL animate type.
    public final static class AnimationState {
        long timestamp;
        @NonNull Lyrics.Type type = Lyrics.Type.UNSPECIFIED;
        @IntRange(from = -1) int activeLine = -1;

        @NonNull final Map<Lyrics.Script, Lyrics.Type> typeByScript
                = new EnumMap<>(Lyrics.Script.class);

        public AnimationState() {
            Lyrics.Script[] values = Lyrics.Script.values();
            // Every Script starts with WORD, so lookups in typeByScript always find an entry.
            for (int i = 0, n = values.length; i < n; ++i) {
                typeByScript.put(values[i], Lyrics.Type.WORD);
            }
        }
    }

    // Choreographer is available from API 16, hence the requirement.
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    public static class FrameAnimation extends AnimationControlBase {
        @NonNull private final Choreographer choreographer = Choreographer.getInstance();

        /**
         * The flags stop a second callback from being posted while one is pending. Each callback
         * clears its flag before working, so the reschedule at its end can post again.
         */
        private boolean startScheduled;
        private boolean stopScheduled;

        private final Choreographer.FrameCallback startCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                if (startScheduled) {
                    startScheduled = false;
                    // Publishes with the frame time, then reschedules if the conditions still
                    // hold; if they don't, the chain ends until the next update().
                    publishState(frameTimeNanos);
                    postStart();
                }
            }
        };

        private final Choreographer.FrameCallback stopCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                if (stopScheduled) {
                    stopScheduled = false;
                    updateActiveLine();
                    postStop();
                }
            }
        };

        /**
         * Active-line checks run at most every 100 ms while ticking.
         */
        private final long STOP_DEBOUNCE_MILLIS = 100;

        @MainThread
        private void postStart() {
            // Start ticks need all of these: not stopped, a media control, lyrics and animate type
            // both animatable, no pending start callback, and state observers.
            if (!stopped && mediaControl != null && lyrics != null && lyrics.getType().isAnimatable
                    && animateType.isAnimatable && !startScheduled && stateSubject.hasObservers()) {
                startScheduled = true;

                long durationMillis = lyrics.getType().durationMs;

                // Short durations while playing tick on the next frame. Otherwise the delay is
                // durationMs with a floor of 100: 50 gives 100, 300 gives 300, and 10 while paused
                // gives 100.
                if (durationMillis <= 20 && isMediaPlaying()) {
                    choreographer.postFrameCallback(startCallback);
                } else {
                    choreographer.postFrameCallbackDelayed(startCallback, Math.max(durationMillis, 100));
                }
            }
        }

        @MainThread
        private void postStop() {
            if (!stopped && mediaControl != null && lyrics != null && lyrics.getType().isAnimatable
                    && animateType.isAnimatable && !stopScheduled && activeLineSubject.hasObservers()) {
                stopScheduled = true;
                choreographer.postFrameCallbackDelayed(stopCallback, STOP_DEBOUNCE_MILLIS);
            }
        }

        @Override
        @MainThread
        public void update() {
            // Schedules both loops; each post method does nothing if its loop is already pending
            // or its conditions fail.
            postStart();
            postStop();
        }
    }

    // Message-based driver on the main looper: what 0 publishes state, and what 1 updates the
    // active line.
    @SuppressWarnings({"Anonymous2MethodRef", "SameParameterValue"})
    public static class HandlerAnimation extends AnimationControlBase {

        private final TickHandler handler = new TickHandler(this);

        @MainThread
        @Override
        public void update() {
            // A stop, a missing control or missing lyrics cancels both message kinds at once.
            // Unlike FrameAnimation, this driver does not check the animatable flags.
            if (stopped || mediaControl == null || lyrics == null) {
                handler.cancel(0);
                handler.cancel(1);
                return;
            }

            if (stateSubject.hasObservers()) {
                if (!handler.hasPending(0)) {
                    long delay;
                    if (mediaControl == null || lyrics == null) {
                        delay = -1;
                    } else if (isMediaPlaying()) {
                        // Playing media ticks every durationMs of the lyrics type; paused media
                        // ticks every 100 ms.
                        delay = lyrics.getType().durationMs;
                    } else {
                        delay = 100;
                    }
                    if (delay >= 0) {
                        handler.schedule(0, delay);
                    }
                }
            } else {
                handler.cancel(0);
            }

            if (activeLineSubject.hasObservers()) {
                if (!handler.hasPending(1)) {
                    // Active-line updates run every 100 ms while observed.
                    handler.schedule(1, 100);
                }
            } else {
                handler.cancel(1);
            }
        }

        @SuppressLint("HandlerLeak")
        public static class TickHandler extends Handler {
            @NonNull private final WeakReference<HandlerAnimation> owner;

            public TickHandler(@NonNull HandlerAnimation owner) {
                // Bound to the main looper, so handleMessage runs on the main thread that the
                // driver methods require.
                super(Looper.getMainLooper());
                this.owner = new WeakReference<>(owner);
            }

            public void cancel(int arg) {
                removeMessages(arg);
            }

            /**
             * Runs the task for what, then update(). The message being handled is already off the
             * queue, so hasPending is false and the next one gets scheduled.
             */
            @Override
            public void handleMessage(Message msg) {
                HandlerAnimation target = owner.get();
                if (target != null) {
                    if (msg.what == 0) {
                        /* Publish current state to subscribers. */
                        target.publishState(-1);
                    } else if (msg.what == 1) {
                        target.updateActiveLine();
                    }
                    target.update();
                }
            }

            public boolean hasPending(int request) {
                return hasMessages(request);
            }

            /**
             * Removes any queued message of the same kind first, so at most one of each kind is
             * pending.
             */
            public void schedule(int request, long delay) {
                removeMessages(request);
                sendMessageDelayed(obtainMessage(request), delay);
            }
        }
    }
}
