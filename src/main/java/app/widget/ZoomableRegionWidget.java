package app.widget;

import e.b.b.r.n.n;
import e.b.b.x.a.i.e_2;
import e.b.b.x.a.j.j_2;

public class ZoomableRegionWidget extends e_2 {

    public n region;

    public int baseWidth;
    public int baseHeight;

    public float scale = 1;

    public float baseScale = 1;

    public ZoomableRegionWidget(n image) {
        super(image);

        this.region = image;
        this.baseWidth = image.c();
        this.baseHeight = region.d();
    }

    public void setRegion(n region) {
        j_2 d = new j_2(region);
        p0(region.c());
        b0(region.b());
        this.region = region;
        // Base sizes are re-read so applyZoom works from the new region.
        this.baseWidth = region.c();
        this.baseHeight = this.region.d();
        x0(d);
    }


    public void applyZoom(float scale) {
        this.scale = scale;
        // Derived from the stored base size, so calls never compound. Example: baseWidth 100,
        // baseHeight 40, scale 0.5 gives 40 + 50 = 90.
        int targetHeight = (int) (baseWidth * scale);
        targetHeight = baseHeight + targetHeight;

        region.p(targetHeight);
        j_2 d = new j_2(region);
        x0(d);
        p0(region.c());
        b0(region.b());
    }
}
