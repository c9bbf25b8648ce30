/*
 * Holds a fixed set of ad display settings that is built through the nested Builder. A caller sets
 * values on a Builder, and build() passes that builder to the package-private constructor. The
 * constructor reads each value through the Builder's static accessors and stores it in a final
 * field. Each build() yields a separate snapshot, so later setter calls on the same builder leave
 * objects already built unchanged.
 */
package app.ads;

import media.VideoSettings;

@Deprecated
public final class AdOptions {

    private final boolean basicMode;
    private final int legacyMode;
    private final int adChoicesPlacement;
    private final int mediaAspectMode;
    private final VideoSettings videoOptions;
    private final boolean customMuteRequested;
    private final boolean startMuted;

    /**
     * Package-private, so outside this package instances come only from Builder.build(). Each
     * accessor just returns one builder field, so the order of these reads does not matter.
     */
    AdOptions(final AdOptions.Builder builder) {
        basicMode = Builder.isBasicMode(builder);
        legacyMode = Builder.getLegacyMode(builder);
        mediaAspectMode = Builder.getMediaAspectMode(builder);
        startMuted = Builder.isStartMuted(builder);
        adChoicesPlacement = Builder.getAdChoicesPlacement(builder);
        videoOptions = Builder.getVideoOptions(builder);
        customMuteRequested = Builder.isCustomMuteRequested(builder);
    }

    public final int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    @Deprecated
    public final int getLegacyMode() {
        return legacyMode;
    }

    public final int getMediaAspectMode() {
        return mediaAspectMode;
    }

    public final VideoSettings getVideoOptions() {
        return videoOptions;
    }

    public final boolean isStartMuted() {
        return startMuted;
    }

    public final boolean isBasicMode() {
        return basicMode;
    }

    public final boolean isCustomMuteRequested() {
        return customMuteRequested;
    }

    public static final class Builder {

        /**
         * Stays null unless setVideoOptions is called, so getVideoOptions on the built object can
         * return null.
         */
        private VideoSettings videoOptions;
        private boolean basicMode = false;
        /**
         * Starts at -1, as the unset value, until setLegacyMode stores another value. None of the
         * int setters checks its range.
         */
        private int legacyMode = -1;
        private int mediaAspectMode = 0;
        private boolean startMuted = false;
        /**
         * AdChoices placement defaults to 1 and media aspect mode to 0 when their setters are
         * never called.
         */
        private int adChoicesPlacement = 1;
        private boolean customMuteRequested = false;

        /**
         * Setters return void, so calls cannot be chained. A repeated call overwrites the earlier
         * value, and the last call before build() wins.
         */
        public final void setAdChoicesPlacement(final int placement) {
            this.adChoicesPlacement = placement;
        }

        @Deprecated
        public final void setLegacyMode(final int mode) {
            this.legacyMode = mode;
        }

        public final void setMediaAspectMode(final int mode) {
            this.mediaAspectMode = mode;
        }

        public final void setStartMuted(final boolean startMuted) {
            this.startMuted = startMuted;
        }

        public final void setBasicMode(final boolean basicMode) {
            this.basicMode = basicMode;
        }

        public final void setCustomMuteRequested(final boolean request) {
            this.customMuteRequested = request;
        }

        public final void setVideoOptions(final VideoSettings options) {
            this.videoOptions = options;
        }

        /**
         * Takes the builder's values at this moment. For example, build(), then
         * setStartMuted(true), then build() gives two objects that disagree on isStartMuted.
         */
        public final AdOptions build() {
            return new AdOptions(this);
        }

        /**
         * The outer constructor uses these static accessors, passing the builder in, to read each
         * private field.
         */
        static int getAdChoicesPlacement(final AdOptions.Builder builder) {
            return builder.adChoicesPlacement;
        }

        static int getLegacyMode(final AdOptions.Builder builder) {
            return builder.legacyMode;
        }

        static int getMediaAspectMode(final AdOptions.Builder builder) {
            return builder.mediaAspectMode;
        }

        static VideoSettings getVideoOptions(final AdOptions.Builder builder) {
            return builder.videoOptions;
        }

        static boolean isStartMuted(final AdOptions.Builder builder) {
            return builder.startMuted;
        }

        static boolean isBasicMode(final AdOptions.Builder builder) {
            return builder.basicMode;
        }

        static boolean isCustomMuteRequested(final AdOptions.Builder builder) {
            return builder.customMuteRequested;
        }
    }
}
