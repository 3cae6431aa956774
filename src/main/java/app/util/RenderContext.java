/*
 * Bundles a sprite batch, a default bitmap font drawn at three times its size, and a camera sized
 * to the window in pixels. The display density is read once at construction, so the graphics
 * backend must be ready by then. dispose releases the font and the batch.
 */
package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.TimeUtils;

public class RenderContext implements Disposable {

    public SpriteBatch spriteBatch;
    public BitmapFont font;
    public OrthographicCamera camera;
    public float density;

    public long startTime  = TimeUtils.nanoTime();
    public float accumulator = 0f;

    public RenderContext() {
        // Read once here; a later density change is not picked up.
        this.density = Gdx.graphics.getDensity();
        this.font = new BitmapFont();
        this.font.getData().setScale(3f);
        this.spriteBatch = new SpriteBatch();
        this.camera = new OrthographicCamera(Gdx.graphics.getWidth(),
            Gdx.graphics.getHeight());
    }

    @Override
    public void dispose() {
        this.font.dispose();
        this.spriteBatch.dispose();
    }
}
