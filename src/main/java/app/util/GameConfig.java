package app.util;

/**
 * Global mutable game state, shared through static fields.
 */
public class GameConfig {

    public static int screenWidth = 1280;
    public static int screenHeight = 720;

    public static float shakeX = 0f;
    public static float shakeY = 0f;

    public static int score = 0;
    public static int coins = 0;
    public static boolean paused = false;
    public static int speedFactor = 1;

    /**
     * The width plus the current shake: 1280 + 4 gives 1284.
     */
    public static float getShakenWidth() {
        return screenWidth + shakeX;
    }
}
