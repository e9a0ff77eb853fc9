package com.valvotia.android.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * Entry point of the SDK. Each instance keeps the credentials and identifiers that Builder read
 * once, plus one lyrics observable and one animation control. Every request builder it hands out
 * receives this instance and reads those fields from it.
 */
public final class Valvotia {

    @NonNull
    final ApiCredentials api;
    @NonNull final ApiClient config;
    @Nullable
    final String license;
    @Nullable
    final String appKey;
    @NonNull
    final String deviceSignature;
    @NonNull private final Observable<Lyrics> lyricsObservable;

    @NonNull private final LyricsAnimationControl animationControl;

    private Valvotia(@NonNull final Builder builder) {
        // The license goes to the endpoint here and is also kept in its own field, because the
        // request classes read valvotia.license directly.
        this.api = new ApiEndpoint(Builder.getApiKey(builder), Builder.getLicense(builder), Builder.getTestTag(builder));
        this.config = new ApiClient(Builder.getConfigKey(builder));
        this.license = Builder.getLicense(builder);
        this.appKey = Builder.getAppKey(builder);
        this.deviceSignature = Builder.getDeviceSignature(builder);
        this.lyricsObservable = new HandlerObservableValue<>(LyricsUtils2.getMainHandler());
        // Receives this, so it stays the last assignment; every other field is already set when
        // the control is constructed.
        this.animationControl = new LyricsAnimationControl(this);
    }

    @NonNull
    public static Builder with(@NonNull Context context) {
        return new Builder(context);
    }

    /**
     * Same object as getAnimationControl(), returned as its concrete type.
     */
    @NonNull
    public LyricsAnimationControl getAnimationControlImpl() {
        return animationControl;
    }

    /**
     * Returns new ArtistSearchRequest.Builder.
     */
    @NonNull
    public ArtistSearchRequest.Builder artistSearch() {
        return new ArtistSearchRequest.Builder(this);
    }

    @NonNull
    public AnimationControl getAnimationControl() {
        return animationControl;
    }

    @NonNull
    public Observable<Lyrics> getLyricsObservable() {
        return lyricsObservable;
    }

    @Nullable
    public MediaController.MediaPlayerControl getMediaPlayerControl() {
        return getAnimationControl().getMediaPlayerControl();
    }

    /**
     * Shortcut to search().load().
     */
    @NonNull
    public SearchRequest.Builder load(@NonNull Lyrics.Type type) {
        return search().load(type);
    }

    /**
     * Returns new {@link com.valvotia.android.sdk.PrereleaseRequest.Builder}.
     */
    @NonNull
    public PrereleaseRequest.Builder prerelease() {
        return new PrereleaseRequest.Builder(this);
    }

    /**
     * Returns new {@link com.valvotia.android.sdk.RankingRequest.Builder}.
     */
    @NonNull
    public RankingRequest.Builder ranking() {
        return new RankingRequest.Builder(this);
    }

    /**
     * Returns new {@link com.valvotia.android.sdk.RecentRequest.Builder}.
     */
    @NonNull
    public RecentRequest.Builder recent() {
        return new RecentRequest.Builder(this);
    }

    public void registerLyricsObserver(@NonNull Observer<Lyrics> observer) {
        getLyricsObservable().registerObserver(observer);
    }

    /**
     * Returns new SearchRequest.Builder.
     */
    @NonNull
    public SearchRequest.Builder search() {
        return new SearchRequest.Builder(this);
    }

    public void setMediaPlayerControl(@Nullable MediaController.MediaPlayerControl player) {
        getAnimationControl().setMediaPlayerControl(player);
    }

    public void startAnimation() {
        getAnimationControl().start();
    }

    public void stopAnimation() {
        getAnimationControl().stop();
    }

    public void unregisterLyricsObserver(@NonNull Observer<Lyrics> observer) {
        getLyricsObservable().unregisterObserver(observer);
    }

    /**
     * Returns new {@link com.valvotia.android.sdk.WishRequest.Builder}.
     */
    @NonNull
    public WishRequest.Builder wish() {
        return new WishRequest.Builder(this);
    }

    public interface Observable<T> {
        @Nullable
        T get();
        void change(@Nullable T newValue);
        boolean hasObservers();
        void registerObserver(@NonNull Observer<T> observer);
        void unregisterObserver(@NonNull Observer<T> observer);
    }

    public interface Observer<T> {
        void onChanged(@Nullable T newValue);
    }

    /**
     * Collects settings for one Valvotia. The constructor fills in the license and test mode
     * from manifest meta-data, a persisted app key and the device signature. The setters may
     * override these before build(). Every shortcut method calls build(), so each call creates a
     * new Valvotia with its own observable and animation control.
     */
    public static final class Builder {

        @Nullable private String configKey;
        @Nullable private String apiKey;
        @Nullable private String appKey;
        @Nullable private String license;
        @Nullable private String testTag;
        @NonNull private String deviceSignature;

        /**
         * Constructor for initializing required params.
         */
        @SuppressLint("HardwareIds")
        public Builder(@NonNull Context context) {
            // A null context fails here with "context is null". Only the application context is
            // used after this point.
            context = Preconditions.requireNonNull(context, "context is null").getApplicationContext();
            final PackageManager pm = context.getPackageManager();

            final String packageName = context.getPackageName();

            // If the package lookup fails, ai stays null and all meta-data reading below is
            // skipped.
            ApplicationInfo ai = null;
            try {
                ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException ignore) {
            }

            String key;
            // The com.valvotia key wins, and the jp.syncpower key is read only when it is
            // absent. Both go through setLicense, so a manifest value that is not a valid
            // 80-character license makes this constructor throw IllegalArgumentException.
            if (ai != null && ai.metaData != null) {
                key = "com.valvotia.android.sdk.license";
                if (ai.metaData.containsKey(key)) {
                    setLicense(ai.metaData.getString(key));
                } else {
                    key = "jp.syncpower.sdk.AppCode";
                    if (ai.metaData.containsKey(key)) {
                        setLicense(ai.metaData.getString(key));
                    }
                }
                // Same precedence as for the license. A key that is present with the value false
                // clears the test tag.
                key = "com.valvotia.android.sdk.test";
                if (ai.metaData.containsKey(key)) {
                    setTest(ai.metaData.getBoolean(key));
                } else {
                    key = "jp.syncpower.sdk.TestMode";
                    if (ai.metaData.containsKey(key)) {
                        setTest(ai.metaData.getBoolean(key));
                    }
                }
            }

            // The "uuid" entry keeps the app key stable across launches. A missing or empty value
            // is replaced by a random UUID, which apply() saves asynchronously.
            final SharedPreferences prefs = context.getSharedPreferences("jp.syncpower.sdk.prefs", Context.MODE_PRIVATE);
            String appKey = prefs.contains("uuid") ? prefs.getString("uuid", null) : null; // returns UUID if previously exists
            if (appKey == null || appKey.length() == 0) {
                appKey = UUID.randomUUID().toString();
                prefs.edit().putString("uuid", appKey).apply();
            }
            // Stored through setAppKey, so a later setAppKey call by the caller replaces the
            // persisted value for this builder only.
            setAppKey(appKey);

            PackageInfo info;
            try {
                info = pm.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                info = null;
            }
            // device signature built from hardware, device and package details
            String androidId;
            // Any failure reading ANDROID_ID leaves null, which the concatenation below writes as
            // the text "null".
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable e) {
                androidId = null;
            }
            String versionCodeStr = info != null ? String.valueOf(info.versionCode) : null;
            String versionNameStr = info != null ? info.versionName : null;
            CharSequence appLabel = pm.getApplicationLabel(ai);
            // The leading "" forces string concatenation, so null parts appear as "null". The
            // signature changes whenever any part changes; for example, an app update from
            // versionCode 3 to 4 changes it.
            this.deviceSignature = "" + Build.SERIAL + Build.FINGERPRINT + androidId + appLabel + packageName + versionCodeStr + versionNameStr;
        }

        /**
         * Static accessors that the private Valvotia constructor uses to read the builder's
         * fields.
         */
        public static String getApiKey(final Builder builder) {
            return builder.apiKey;
        }

        public static String getAppKey(final Builder builder) {
            return builder.appKey;
        }

        public static String getConfigKey(final Builder builder) {
            return builder.configKey;
        }

        public static String getLicense(final Builder builder) {
            return builder.license;
        }

        public static String getDeviceSignature(final Builder builder) {
            return builder.deviceSignature;
        }

        public static String getTestTag(final Builder builder) {
            return builder.testTag;
        }

        @NonNull
        public Builder setTestTag(@Nullable String testTag) {
            this.testTag = testTag;
            return this;
        }


        /**
         * Builds a new Valvotia on every call, as do the other shortcuts below.
         */
        @NonNull
        public ArtistSearchRequest.Builder artistSearch() {
            return build().artistSearch();
        }

        /**
         * Sets the app key.
         *
         * @return Builder
         */
        @NonNull
        public Builder setAppKey(@Nullable String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Shortcut to build new instance of Valvotia.
         *
         * @return Valvotia
         */
        @NonNull
        public Valvotia build() {
            return new Valvotia(this);
        }

        /**
         * Shortcut to build().load().
         */
        @NonNull
        public SearchRequest.Builder load(@NonNull Lyrics.Type type) {
            return build().load(type);
        }

        /**
         * Shortcut to build().prerelease().
         */
        @NonNull
        public PrereleaseRequest.Builder prerelease() {
            return build().prerelease();
        }

        /**
         * Shortcut to build().ranking().
         */
        @NonNull
        public RankingRequest.Builder ranking() {
            return build().ranking();
        }

        /**
         * Shortcut to build().recent().
         */
        @NonNull
        public RecentRequest.Builder recent() {
            return build().recent();
        }

        /**
         * Shortcut to build().search().
         */
        @NonNull
        public SearchRequest.Builder search() {
            return build().search();
        }

        /**
         * Sets the license code.
         *
         * @return Builder
         */
        @NonNull
        public Builder setLicense(@Nullable String code) {
            // Null clears the license without any checks. A non-null code must be exactly 80
            // characters and must yield a payload from LyricsUtils.extractPayload. Otherwise
            // IllegalArgumentException is thrown and the previous license stays.
            if (code != null) {
                if (code.length() != 80) {
                    throw new IllegalArgumentException("license is 80 characters long but the given length is: " + code.length());
                }
                if (LyricsUtils2.extractPayload(code) == null) {
                    throw new IllegalArgumentException("the given license is invalid");
                }
            }
            this.license = code;
            return this;
        }

        /**
         * Sets whether the request is run under test mode.
         */
        @NonNull
        public Builder setTest(boolean enable) {
            // Test mode is expressed only through the tag: true sets "t" and false removes it.
            // This replaces any tag set by setTestTag.
            return setTestTag(enable ? "t" : null);
        }

        /**
         * Shortcut to build().wish().
         */
        @NonNull
        public WishRequest.Builder wish() {
            return build().wish();
        }
    }
}
