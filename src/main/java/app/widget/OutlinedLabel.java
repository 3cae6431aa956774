/*
 * A Label that draws an eight-direction outline and a drop shadow under its text by drawing itself
 * several times. draw saves the position and draws extra copies at offsets in the outline or
 * shadow colour. It then restores the position and colour and draws the text on top. setFontScale
 * and setBaseColor record the values that draw restores afterwards, so the colour and scale should
 * be set through them.
 */
package app.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class OutlinedLabel extends Label {

    /**
     * Position captured at the start of each draw so that the offset passes can be undone.
     */
    public float savedX;
    public float savedY;
    /**
     * Last scale passed to setFontScale; draw returns to it after the enlarged shadow pass.
     */
    public float fontScale;
    /**
     * Colour restored after the outline and shadow passes; enableOutline fills it from the current
     * colour if it is unset.
     */
    public Color baseColor;
    public Color outlineColor;
    public float outlineWidth;
    public boolean hasOutline = false;

    /**
     * When this is true, draw reads shadowColor, shadowOffset, shadowPadding and shadowExtraScale,
     * so all of them must be set first.
     */
    public boolean hasShadow = false;
    public float shadowExtraScale;
    public Color shadowColor;
    public Vector2 shadowPadding;
    public Vector2 shadowOffset;

    public BitmapFont font;

    public OutlinedLabel(CharSequence text, LabelStyle style) {
        super(text, style);

        this.font = style.font;
    }



    @Override
    public void setFontScale(float fontScale) {
        super.setFontScale(fontScale);
        this.fontScale = fontScale;
    }

    public void setBaseColor(Color c) {
        setColor(c);
        this.baseColor = c;
    }

    public void enableOutline(Color color, float width) {
        this.outlineColor = color;
        this.outlineWidth = width;

        // Copies the components instead of keeping getColor()'s object, because the setColor calls
        // in draw overwrite that same object.
        if (baseColor == null) {
            baseColor = new Color();
            baseColor.r = getColor().r;
            baseColor.g = getColor().g;
            baseColor.b = getColor().b;
            baseColor.a = getColor().a;
        }
        hasOutline = true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        savedX = getX();
        savedY = getY();


        // Outline: draw the text in the outline color at eight offsets around it
        if (hasOutline) {
            // Each super.draw below moves one outline width on x, y or both, giving the four sides
            // and four diagonals.
            setColor(outlineColor);
            setX(savedX+outlineWidth);
            super.draw(batch, parentAlpha);
            setX(savedX-outlineWidth);
            super.draw(batch, parentAlpha);
            setX(savedX);
            setY(savedY+outlineWidth);
            super.draw(batch, parentAlpha);
            setY(savedY-outlineWidth);
            super.draw(batch, parentAlpha);

            setX(savedX+outlineWidth);
            setY(savedY+outlineWidth);
            super.draw(batch, parentAlpha);

            setX(savedX+outlineWidth);
            setY(savedY-outlineWidth);
            super.draw(batch, parentAlpha);

            setX(savedX-outlineWidth);
            setY(savedY-outlineWidth);
            super.draw(batch, parentAlpha);

            setX(savedX-outlineWidth);
            setY(savedY+outlineWidth);
            super.draw(batch, parentAlpha);


            // Restores the text colour, ready for the shadow pass or for the final draw.
            setColor(baseColor);
        }


        if (hasShadow) {
            setColor(shadowColor);
            // Example: saved position (10, 20), offset (2, -2) and padding (1, 1) draw the shadow
            // at (13, 19).
            setX(savedX + shadowOffset.x + shadowPadding.x);
            setY(savedY + shadowOffset.y + shadowPadding.y);

            // super.setFontScale skips the override so the recorded fontScale is not replaced.
            super.setFontScale(fontScale + shadowExtraScale);
            super.draw(batch, parentAlpha);
            setColor(baseColor);
            super.setFontScale(fontScale);
        }

        setX(savedX);
        setY(savedY);

        // The final pass at the saved position, in baseColor, puts the text over the outline and
        // the shadow.
        super.draw(batch, parentAlpha);
    }
}
