/*
 * An Image that shows a TextureRegion whose width applyZoom resets from a stored base width and x.
 * setRegion swaps in a new region and resets the base values that applyZoom measures from.
 */
package app.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ZoomableRegionWidget extends Image {

    public TextureRegion region;

    /**
     * Region width and x captured at construction or by setRegion; applyZoom reads them.
     */
    public int baseWidth;
    public int baseRegionX;

    /**
     * Last factor passed to applyZoom.
     */
    public float scale = 1;

    public float baseScale = 1;

    public ZoomableRegionWidget(TextureRegion region) {
        super(region);

        this.region = region;
        this.baseWidth = region.getRegionWidth();
        this.baseRegionX = region.getRegionX();
    }

    public void setRegion(TextureRegion region) {
        TextureRegionDrawable d = new TextureRegionDrawable(region);
        setWidth(region.getRegionWidth());
        setHeight(region.getRegionHeight());
        this.region = region;
        this.baseWidth = region.getRegionWidth();
        this.baseRegionX = this.region.getRegionX();
        setDrawable(d);
    }


    public void applyZoom(float scale) {
        this.scale = scale;
        // Derived from the stored base size, so calls never compound. Example: baseWidth 100,
        // baseRegionX 40, scale 0.5 gives 40 + 50 = 90.
        int targetWidth = (int) (baseWidth * scale);
        targetWidth = baseRegionX + targetWidth;

        // This changes the stored TextureRegion object itself, so any other holder of the same
        // region sees the new width.
        region.setRegionWidth(targetWidth);
        TextureRegionDrawable d = new TextureRegionDrawable(region);
        setDrawable(d);
        // The widget resizes to the changed region; its height stays at the region's current
        // height.
        setWidth(region.getRegionWidth());
        setHeight(region.getRegionHeight());
    }
}
