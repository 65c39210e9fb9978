package unnamed;

import android.content.Context;

/**
 * easy way to get card layout size and padding and margin information
 *
 */
public final class CardLayoutSize {

    private static CardLayoutSize instance;
    private static int padding = 10;
    private static int totalWidth;
    private static int totalHeight;
    private static int sizeMargin;

    private CardLayoutSize() {
    }

    public static synchronized CardLayoutSize getInstance(Context context) {
        if (instance == null) {
            instance = new CardLayoutSize();

            int[] layoutSize = LayoutUtils.getCardSize(context);
            // Sizes are computed once from the first context, and the card width must be nonzero.
            // Example: card 300x150 with padding 10 gives margin 10*150/300 = 5, width 320 and
            // height 160.
            sizeMargin = padding * layoutSize[1] / layoutSize[0];
            // padding on left and right
            totalWidth = layoutSize[0] + 2 * padding;
            // margin on top and bottom
            totalHeight = layoutSize[1] + 2 * sizeMargin;
        }
        return instance;
    }

    public static int getPadding() {
        return padding;
    }

    /**
     * The static getters return 0 until getInstance has run once; padding is the only exception.
     */
    public static int getMargin() {
        return sizeMargin;
    }

    public static int getWidth() {
        return totalWidth;
    }

    public static int getHeight() {
        return totalHeight;
    }

}
