/*
 * Picture aspect ratios stored as width over height, for example 16/9 ≈ 1.78. DEFAULT carries -1.
 */
package app.liveview;

/**
 * 图像比例
 *
 */
public enum ImageRatio {
    DEFAULT(-1.0f),
    FOUR_VS_THREE(4.0f / 3),
    SIXTEEN_VS_NINE(16.0f / 9);

    public final float ratio;

    private ImageRatio(float ratioRef) {
        ratio = ratioRef;
    }

    public float getRatio() {
        return ratio;
    }
}
