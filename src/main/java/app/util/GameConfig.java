/*
 * Holds static, mutable game-wide settings: screen size in pixels, the extra visible area, and
 * progress values.
 */
package app.util;

public class GameConfig {

    public static int screenWidth = 1280;
    public static int screenHeight = 720;

    /**
     * Added to screenWidth by getVisibleWidth.
     */
    public static float extraWidth = 0f;
    public static float extraHeight = 0f;

    public static int skinOverride = 0;
    public static int coins = 0;
    public static boolean levelCompleted = false;
    public static int selectedLevel = 1;

    /**
     * The width plus the extra width: 1280 + 4 gives 1284.
     */
    public static float getVisibleWidth() {
        return screenWidth + extraWidth;
    }
}
