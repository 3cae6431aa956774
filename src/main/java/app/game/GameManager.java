/*
 * Lazily created global holder of the GameApp; openScreen forwards straight to it, so setGame must
 * run first or openScreen throws a NullPointerException.
 */
package app.game;

import app.platform.GameApp;

public class GameManager {

    public static GameManager instance;

    public static GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    public GameApp game;

    public void openScreen(int screen) {
        game.openScreen(screen);
    }

    public void setGame(GameApp gameApp) {
        this.game = gameApp;
    }
}
