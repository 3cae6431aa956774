/*
 * Draws an OutlinedLabel with an outline and an enlarged, offset shadow onto a mock Batch and
 * checks that its font scale afterwards is still exactly the 0.6 that was set.
 */
package app.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

import app.platform.GameTestBase;
import app.util.AssetLoaderHolder;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

public class OutlinedLabelTest extends GameTestBase {

    @Test
    public void aShadowDrawnUnderTheTextLeavesTheTextAtItsOwnScale() {
        OutlinedLabel label = new OutlinedLabel("CLAIM", new Label.LabelStyle(
                AssetLoaderHolder.getInstance().assetLoader.loadFont("font/main.fnt"), Color.WHITE));
        label.setFontScale(0.6f);
        label.enableOutline(Color.BLACK, 1.5f);
        label.hasShadow = true;
        label.shadowColor = Color.BLACK;
        // The shadow is drawn 0.1 larger; the exact asserts below fail if any of that extra is
        // left on the label's scale after draw.
        label.shadowExtraScale = 0.1f;
        label.shadowOffset = new Vector2(2, -2);
        label.shadowPadding = new Vector2();
        label.draw(mock(Batch.class), 1);
        assertEquals(0.6f, label.getFontScaleX(), 0);
        assertEquals(0.6f, label.getFontScaleY(), 0);
    }
}
