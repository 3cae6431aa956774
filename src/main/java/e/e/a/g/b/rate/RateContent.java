package e.e.a.g.b.rate;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.util.AssetLoader;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;
import e.b.b.x.a.e_2;

/**
 * RateContent — actor tree for the rate dialog.
 */
public class RateContent extends e_2 {

    public AssetLoader assets;
    public e_2 background;

    public ZoomableRegionWidget panel;
    public ZoomableRegionWidget titleImage;
    public ZoomableRegionWidget exitButton;
    public OutlinedLabel titleLabel;
    public ZoomableRegionWidget yesButton;
    public e_2 buttonGroup;
    public OutlinedLabel yesLabel;
    public OutlinedLabel thanksLabel;

    public e.b.b.x.a.i.h_2.a titleFont;

    public RateContent() {
        this.assets = RenderSystemHolder.getInstance().renderSystem;
        // This one font is shared by the title, thanks and rate labels.
        this.titleFont = new e.b.b.x.a.i.h_2.a(this.assets.loadFont("font/main.fnt"), e.b.b.r.b_2.a);

        this.background = new e_2();
        this.buttonGroup = new e_2();
        this.background.L0(false);

        // Panel background
        this.panel = new ZoomableRegionWidget(this.assets.loadRegion("images/dialog2.png"));

        // Title ribbon
        this.titleImage = new ZoomableRegionWidget(this.assets.loadRegion("images/dialogTitle.png"));

        // Exit button
        this.exitButton = new ZoomableRegionWidget(this.assets.loadRegion("btnExit.png"));

        // Title text
        this.titleLabel = new OutlinedLabel("RATE", this.titleFont);
        this.titleLabel.A0(1);
        this.titleLabel.J0(e.b.b.r.b_2.e_4, 2.0f);

        // The panel is centered first because the title ribbon, exit button, yes button and labels
        // are all placed from its coordinates.
        SceneLayout.centerHorizontally(this.panel);
        SceneLayout.centerVertically(this.panel);

        SceneLayout.centerHorizontally(this.titleImage);
        // The ribbon is offset by its own y() divided by 1.3, so a y() of 130 gives an offset of
        // 100.
        this.titleImage.r0(this.panel.L() + this.panel.y() - this.titleImage.y() / 1.3f);

        // Depends on the panel values read after centering, so it must stay below the center
        // calls.
        this.exitButton.q0(this.panel.J() + this.panel.I() - this.exitButton.I());
        this.exitButton.r0(this.panel.L() + this.panel.y() - this.exitButton.y());

        // The title label copies the ribbon's values, so it must follow the ribbon's placement; it
        // is then raised by 20.
        this.titleLabel.p0(this.titleImage.I());
        this.titleLabel.b0(this.titleImage.y());
        this.titleLabel.q0(this.titleImage.J());
        this.titleLabel.r0(this.titleImage.L() + 20f);

        this.background.u0(this.panel);
        this.background.u0(this.titleImage);
        this.background.u0(this.exitButton);
        this.background.u0(this.titleLabel);
        this.u0(this.background);

        // Yes button
        this.yesButton = new ZoomableRegionWidget(this.assets.loadRegion("btnBlue2.png"));
        SceneLayout.alignHorizontalCenter(this.yesButton, this.panel);
        // Half the button's y() plus 20 is added to the panel's L(); a y() of 80 adds 60.
        this.yesButton.r0(this.panel.L() + this.yesButton.y() / 2f + 20f);
        this.buttonGroup.u0(this.yesButton);

        // Thank you label
        this.thanksLabel = new OutlinedLabel("Thank you for playing\n Please consider giving\nus feedback", this.titleFont);
        this.thanksLabel.p0(this.panel.I());
        this.thanksLabel.p0(100f);
        this.thanksLabel.C0(0.7f);
        this.thanksLabel.A0(1);
        SceneLayout.alignHorizontalCenter(this.thanksLabel, this.panel);
        SceneLayout.alignVerticalCenter(this.thanksLabel, this.panel);
        // The 60 is added to the value the align calls just produced, so it must stay after them.
        this.thanksLabel.r0(this.thanksLabel.L() + 60f);
        this.buttonGroup.u0(this.thanksLabel);

        // Yes button label
        this.yesLabel = new OutlinedLabel("RATE", this.titleFont);
        this.yesLabel.p0(this.yesButton.I());
        SceneLayout.alignHorizontalCenter(this.yesLabel, this.yesButton);
        SceneLayout.alignVerticalCenter(this.yesLabel, this.yesButton);
        this.yesLabel.C0(1.0f);
        this.yesLabel.A0(1);
        // Likewise the 30 is added after the align calls and must stay after them.
        this.yesLabel.r0(this.yesLabel.L() + 30f);
        this.yesLabel.J0(e.b.b.r.b_2.e_4, 2.0f);
        // The label is added after the button and sits over it; disabling touch lets taps on the
        // text reach yesButton.
        this.yesLabel.n0(Touchable.disabled);
        this.buttonGroup.u0(this.yesLabel);

        this.u0(this.buttonGroup);
    }
}
