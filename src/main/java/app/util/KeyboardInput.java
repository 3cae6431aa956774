/*
 * Turns arrow keys and the B key into public boolean flags that other code polls each frame.
 * keyDown sets a flag and keyUp clears it. Both return true only for these five keys, so an input
 * multiplexer stops at this processor for them and passes any other key on. Pointer, scroll and
 * typed-character events are never consumed.
 */
package app.util;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

public class KeyboardInput implements InputProcessor {

    /**
     * Each flag stays true from the key's keyDown until its keyUp, across any number of frames.
     */
    public boolean leftPressed;
    public boolean rightPressed;
    public boolean upPressed;
    public boolean downPressed;
    /**
     * Driven by the B key.
     */
    public boolean actionPressed;

    @Override
    public boolean keyUp(int keycode) {
        switch (keycode) {
            case Input.Keys.B:
                actionPressed = false;
                break;
            case Input.Keys.UP:
                upPressed = false;
                break;
            case Input.Keys.DOWN:
                downPressed = false;
                break;
            case Input.Keys.LEFT:
                leftPressed = false;
                break;
            case Input.Keys.RIGHT:
                rightPressed = false;
                break;
            default:
                // Returning false lets the next processor in a multiplexer see keys not mapped
                // here.
                return false;
        }
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        switch (keycode) {
            case Input.Keys.B:
                actionPressed = true;
                break;
            case Input.Keys.UP:
                upPressed = true;
                break;
            case Input.Keys.DOWN:
                downPressed = true;
                break;
            case Input.Keys.LEFT:
                leftPressed = true;
                break;
            case Input.Keys.RIGHT:
                rightPressed = true;
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        // All pointer and text events return false and change no flag.
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }
}
