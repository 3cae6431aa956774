package app.widget;

import com.badlogic.gdx.math.Vector2;

import e.b.b.x.a.i.h_2;

public class OutlinedLabel extends h_2 {

    public float savedX;
    public float savedY;
    public float alpha;
    public e.b.b.r.b_2 baseColor;
    public e.b.b.r.b_2 outlineColor;
    public float outlineWidth;
    public boolean hasOutline = false;

    public boolean hasShadow = false;
    public float shadowRotation;
    public e.b.b.r.b_2 shadowColor;
    public Vector2 shadowPadding;
    public Vector2 shadowOffset;

    public e.b.b.r.n.b_2 font;

    public OutlinedLabel(CharSequence text, h_2.a style) {
        super(text, style);

        this.font = style.a;
    }



    /**
     * The value is recorded so the shadow pass can offset from it.
     */
    @Override
    public void C0(float alpha) {
        super.C0(alpha);
        this.alpha = alpha;
    }

    public void setBaseColor(e.b.b.r.b_2 c) {
        Z(c);
        this.baseColor = c;
    }

    public void enableOutline(e.b.b.r.b_2 color, float width) {
        this.outlineColor = color;
        this.outlineWidth = width;

        // Copied into a new object so baseColor keeps the values from before outlineColor is
        // applied and can restore them.
        if (baseColor == null) {
            baseColor = new e.b.b.r.b_2();
            baseColor.J = w().J;
            baseColor.K = w().K;
            baseColor.L = w().L;
            baseColor.M = w().M;
        }
        hasOutline = true;
    }

    @Override
    public void s(e.b.b.r.n.a batch, float parentAlpha) {
        // Each pass moves the label; this position is restored before the final draw.
        savedX = J();
        savedY = L();


        // Outline: draw the text in the outline color at eight offsets around it
        if (hasOutline) {
            Z(outlineColor);
            q0(savedX+outlineWidth);
            super.s(batch, parentAlpha);
            q0(savedX-outlineWidth);
            super.s(batch, parentAlpha);
            r0(savedY+outlineWidth);
            super.s(batch, parentAlpha);
            r0(savedY-outlineWidth);
            super.s(batch, parentAlpha);

            q0(savedX+outlineWidth);
            r0(savedY+outlineWidth);
            super.s(batch, parentAlpha);

            q0(savedX+outlineWidth);
            r0(savedY-outlineWidth);
            super.s(batch, parentAlpha);

            q0(savedX-outlineWidth);
            r0(savedY-outlineWidth);
            super.s(batch, parentAlpha);

            q0(savedX-outlineWidth);
            r0(savedY+outlineWidth);
            super.s(batch, parentAlpha);


            Z(baseColor);
        }


        // Needs shadowColor, shadowOffset, shadowPadding and baseColor set first; none has a
        // default.
        if (hasShadow) {
            Z(shadowColor);
            q0(savedX + shadowOffset.x + shadowPadding.x);
            r0(savedY + shadowOffset.y + shadowPadding.y);

            // super.C0 skips the override so the recorded alpha is not replaced.
            super.C0(alpha + shadowRotation);
            super.s(batch, parentAlpha);
            Z(baseColor);
            super.C0(alpha - shadowRotation);
        }

        // The text is drawn last so it sits on top of the outline and shadow copies.
        q0(savedX);
        r0(savedY);

        super.s(batch, parentAlpha);
    }
}
