package media;

/**
 * Video settings of a native ad, carried by AdOptions as it is. Nothing reads its values.
 */
public final class VideoSettings {
}
