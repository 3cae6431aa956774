/*
 * Builds the rate dialog's actor tree from two groups. The first is a background group holding a
 * centered panel with a title ribbon, an exit button and title text. The second is a button group
 * holding the thank-you text and the RATE button with its label. Every position is computed from
 * the panel's coordinates after it has been centered, so the centering calls must come first. The
 * widgets are public so that RateDialog can attach click listeners to them.
 */
package app.dialog.rate;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.util.AssetLoader;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

/**
 * RateContent — actor tree for the rate dialog.
 */
public class RateContent extends Group {

    public AssetLoader assets;
    public Group background;

    public ZoomableRegionWidget panel;
    public ZoomableRegionWidget titleImage;
    public ZoomableRegionWidget exitButton;
    public OutlinedLabel titleLabel;
    public ZoomableRegionWidget yesButton;
    public Group buttonGroup;
    public OutlinedLabel yesLabel;
    public OutlinedLabel thanksLabel;

    public Label.LabelStyle titleFont;

    public RateContent() {
        this.assets = AssetLoaderHolder.getInstance().assetLoader;
        // One LabelStyle is shared by all three labels; sizes differ only through each label's own
        // setFontScale().
        this.titleFont = new Label.LabelStyle(this.assets.loadFont("font/main.fnt"), Color.WHITE);

        this.background = new Group();
        this.buttonGroup = new Group();
        // With transform off, the group skips the transform matrix when drawing its children, but
        // its own scale and rotation are then ignored.
        this.background.setTransform(false);

        // Panel background
        this.panel = new ZoomableRegionWidget(this.assets.loadRegion("images/dialog2.png"));

        // Title ribbon
        this.titleImage = new ZoomableRegionWidget(this.assets.loadRegion("images/dialogTitle.png"));

        // Exit button
        this.exitButton = new ZoomableRegionWidget(this.assets.loadRegion("btnExit.png"));

        // Title text
        this.titleLabel = new OutlinedLabel("RATE", this.titleFont);
        this.titleLabel.setAlignment(Align.center);
        this.titleLabel.enableOutline(Color.BLACK, 2.0f);

        // The panel is centered first because every later x and y is read from panel.getX() and
        // panel.getY().
        SceneLayout.centerHorizontally(this.panel);
        SceneLayout.centerVertically(this.panel);

        SceneLayout.centerHorizontally(this.titleImage);
        // The ribbon is offset by its own getHeight() divided by 1.3, so a getHeight() of 130 gives an offset of
        // 100.
        this.titleImage.setY(this.panel.getY() + this.panel.getHeight() - this.titleImage.getHeight() / 1.3f);

        // Places the exit button at the panel's top-right corner; a panel at x 100 that is 500
        // wide, with a 60-wide button, puts the button at x 540.
        this.exitButton.setX(this.panel.getX() + this.panel.getWidth() - this.exitButton.getWidth());
        this.exitButton.setY(this.panel.getY() + this.panel.getHeight() - this.exitButton.getHeight());

        // The label gets the ribbon's size and centered alignment so the text sits centered on the
        // ribbon, then it is raised by 20.
        this.titleLabel.setWidth(this.titleImage.getWidth());
        this.titleLabel.setHeight(this.titleImage.getHeight());
        this.titleLabel.setX(this.titleImage.getX());
        this.titleLabel.setY(this.titleImage.getY() + 20f);

        this.background.addActor(this.panel);
        this.background.addActor(this.titleImage);
        this.background.addActor(this.exitButton);
        this.background.addActor(this.titleLabel);
        this.addActor(this.background);

        // Yes button
        this.yesButton = new ZoomableRegionWidget(this.assets.loadRegion("btnBlue2.png"));
        // Centers the button horizontally on the panel rather than on the screen.
        SceneLayout.alignHorizontalCenter(this.yesButton, this.panel);
        // Half the button's getHeight() plus 20 is added to the panel's getY(); a getHeight() of 80 adds 60.
        this.yesButton.setY(this.panel.getY() + this.yesButton.getHeight() / 2f + 20f);
        this.buttonGroup.addActor(this.yesButton);

        // Thank you label
        this.thanksLabel = new OutlinedLabel("Thank you for playing\n Please consider giving\nus feedback", this.titleFont);
        this.thanksLabel.setWidth(this.panel.getWidth());
        this.thanksLabel.setWidth(100f);
        this.thanksLabel.setFontScale(0.7f);
        this.thanksLabel.setAlignment(Align.center);
        // The text is centered on the panel and then raised by 60 so it sits above the button.
        SceneLayout.alignHorizontalCenter(this.thanksLabel, this.panel);
        SceneLayout.alignVerticalCenter(this.thanksLabel, this.panel);
        this.thanksLabel.setY(this.thanksLabel.getY() + 60f);
        this.buttonGroup.addActor(this.thanksLabel);

        // Yes button label
        this.yesLabel = new OutlinedLabel("RATE", this.titleFont);
        // The label is made as wide as the button, centered on it, and then raised by 30.
        this.yesLabel.setWidth(this.yesButton.getWidth());
        SceneLayout.alignHorizontalCenter(this.yesLabel, this.yesButton);
        SceneLayout.alignVerticalCenter(this.yesLabel, this.yesButton);
        this.yesLabel.setFontScale(1.0f);
        this.yesLabel.setAlignment(Align.center);
        this.yesLabel.setY(this.yesLabel.getY() + 30f);
        this.yesLabel.enableOutline(Color.BLACK, 2.0f);
        // A label that is not touchable is skipped during hit detection, so clicks on the text
        // reach yesButton beneath it.
        this.yesLabel.setTouchable(Touchable.disabled);
        this.buttonGroup.addActor(this.yesLabel);

        // Added after the background, so this group draws on top and is hit-tested first.
        this.addActor(this.buttonGroup);
    }
}
