/*
 * Builds the pause dialog's actor tree: a back group holding the centred background, title band,
 * exit button and title text, and a content group holding the home, replay and ad buttons with
 * their icons, the skip caption, and the sound and music check boxes with their labels. Every
 * position is computed once, in the constructor, from actor sizes. Most of them chain back to
 * dialogBg, so the statements must run in the order written. The fields are public so PauseDialog
 * can attach click listeners and switch visibility; nothing in this class reacts to input or game
 * state.
 */
package app.dialog.pause;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.util.AssetLoaderHolder;
import app.util.AssetLoader;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;
import com.badlogic.gdx.graphics.Color;

public class PauseDialogView extends Group{
    //*****components********
    public AssetLoader assets;
    /**
     * One label style is shared by every label in this view: the main font with a white colour.
     * Per-label sizing is done with setFontScale on each label, not by changing this style.
     */
    public Label.LabelStyle font;
    /**
     * backGroup is added before contentGroup, so all the frame pieces draw underneath the content.
     */
    public Group backGroup, contentGroup;
    public ZoomableRegionWidget dialogBg, titleBg, exitButton;
    public OutlinedLabel titleLabel;

    /**
     * Only the three buttons and the two check boxes get click listeners. The icons laid over them
     * have touch turned off, so a tap on an icon falls through to the button underneath.
     */
    public ZoomableRegionWidget homeButton, replayButton, adButton, homeIcon, replayIcon, adIcon;
    public ZoomableRegionWidget soundCheckBox, musicCheckBox, musicCheckIcon, soundCheckIcon;
    public OutlinedLabel soundLabel, musicLabel;
    /**
     * skipLabel is a field so that PauseDialog can show or hide it together with adButton and
     * adIcon.
     */
    public OutlinedLabel skipLabel;

    public PauseDialogView() {
        assets = AssetLoaderHolder.getInstance().assetLoader;
        font = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);

        backGroup = new Group();
        // With transform off, libGDX draws backGroup's children without applying a group matrix.
        // Any scale or rotation set on backGroup would therefore not affect them.
        backGroup.setTransform(false);
        contentGroup = new Group();

        //Phần background
        dialogBg = new ZoomableRegionWidget(assets.loadRegion("images/dialog2.png"));

        titleBg = new ZoomableRegionWidget(assets.loadRegion("images/dialogTitle.png"));

        exitButton = new ZoomableRegionWidget(assets.loadRegion("btnExit.png"));

        titleLabel = new OutlinedLabel("PAUSE", font);
        titleLabel.setAlignment(Align.center);
        titleLabel.enableOutline(Color.BLACK, 2f);

        //Đặt vị trí
        SceneLayout.centerHorizontally(dialogBg);
        // Both centring calls use dialogBg's size at this point, and every later position reads
        // the result.
        SceneLayout.centerVertically(dialogBg);
        SceneLayout.centerHorizontally(titleBg);
        // titleBg is placed from dialogBg's getY() + getHeight() minus titleBg.getHeight()/1.3f; for example, a getHeight()
        // of 130 gives an offset of 100.
        titleBg.setY(dialogBg.getY() + dialogBg.getHeight() - titleBg.getHeight()/1.3f);

        // exitButton is derived from dialogBg's getX(), getWidth(), getY() and getHeight(), so these lines must run
        // after dialogBg is centred.
        exitButton.setX(dialogBg.getX() + dialogBg.getWidth() - exitButton.getWidth());
        exitButton.setY(dialogBg.getY() + dialogBg.getHeight() - exitButton.getHeight());

        // titleLabel copies titleBg's four values and is then shifted by 20 in setY.
        titleLabel.setWidth(titleBg.getWidth());
        titleLabel.setHeight(titleBg.getHeight());
        titleLabel.setX(titleBg.getX());
        titleLabel.setY(titleBg.getY() + 20);

        // Actors added later draw on top. dialogBg is added first as the base, and titleLabel is
        // added last so it sits over titleBg.
        backGroup.addActor(dialogBg);
        backGroup.addActor(titleBg);
        backGroup.addActor(exitButton);
        backGroup.addActor(titleLabel);

        addActor(backGroup);

        //Phần Content
        homeButton = new ZoomableRegionWidget(assets.loadRegion("images/btnBlue1.png"));
        replayButton = new ZoomableRegionWidget(assets.loadRegion("images/btnBlue1.png"));
        adButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));

        // Most content positions chain from homeButton, itself offset 70 and 100 from dialogBg.
        // Moving it moves replayButton, adButton, their icons and the check boxes.
        homeButton.setY(dialogBg.getY() + 70);
        homeButton.setX(dialogBg.getX() + 100);
        // Each button starts 30 past the previous one's getX() + getWidth().
        replayButton.setX(homeButton.getX() + homeButton.getWidth() + 30);
        // replayButton keeps homeButton's bottom edge, so the three buttons line up in one row.
        replayButton.setY(homeButton.getY());

        // adButton takes homeButton's getHeight() regardless of its own region.
        adButton.setHeight(homeButton.getHeight());
        adButton.setY(homeButton.getY());
        // For example, homeButton at x 200 with width 150 puts replayButton at 380. A replayButton
        // width of 150 then puts adButton at 560.
        adButton.setX(replayButton.getX() + replayButton.getWidth() + 30);

        //menu icon
        homeIcon = new ZoomableRegionWidget(assets.loadRegion("icHome.png"));
        // Each icon copies its button's position at the moment this line runs. If a button is
        // moved later, its icon stays behind.
        SceneLayout.centerOnWithOffset(homeIcon, homeButton, 5);
        homeIcon.setTouchable(Touchable.disabled);

        replayIcon = new ZoomableRegionWidget(assets.loadRegion("icReplay.png"));
        SceneLayout.centerOnWithOffset(replayIcon, replayButton, 5);
        replayIcon.setTouchable(Touchable.disabled);

        adIcon = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
        // The ad icon is centred vertically on the button and inset 20 from its left edge. For
        // example, a button at y 270 with height 100 and an icon of height 60 gives an icon y of
        // 270 + 50 - 30 = 290.
        adIcon.setY(adButton.getY() + adButton.getHeight()/2 - adIcon.getHeight()/2);
        adIcon.setX(adButton.getX() + 20);
        adIcon.setTouchable(Touchable.disabled);

        skipLabel = new OutlinedLabel("SKIP", font);
        skipLabel.setAlignment(Align.left);
        skipLabel.setFontScale(0.8f);
        // The caption follows the ad icon: an icon at (580, 290) puts the label at (630, 265).
        skipLabel.setX(adIcon.getX() + 50);
        skipLabel.setY(adIcon.getY() - 25);
        skipLabel.enableOutline(Color.BLACK, 2f);
        // The fixed width of 200 with left alignment keeps the text starting just right of the
        // icon.
        skipLabel.setWidth(200f);
        skipLabel.setTouchable(Touchable.disabled);

        //================check box==================
        soundCheckBox = new ZoomableRegionWidget(assets.loadRegion("checkBox.png"));
        // soundCheckBox.setY is dialogBg.getY() + dialogBg.getHeight() - 200. musicCheckBox subtracts its own getHeight()
        // plus 30 from soundCheckBox.getY().
        soundCheckBox.setX(adButton.getX() + adButton.getWidth()/2 - 50);
        soundCheckBox.setY(dialogBg.getY() + dialogBg.getHeight() - 200);

        soundCheckIcon = new ZoomableRegionWidget(assets.loadRegion("icCheck.png"));
        // The check icons only show a tick. PauseDialog sets their visibility from the sound and
        // music settings.
        SceneLayout.centerOn(soundCheckIcon, soundCheckBox);
        musicCheckBox = new ZoomableRegionWidget(assets.loadRegion("checkBox.png"));
        musicCheckBox.setX(soundCheckBox.getX());
        // For example, a soundCheckBox y of 500 and a box height of 80 put musicCheckBox at 390.
        musicCheckBox.setY(soundCheckBox.getY() - musicCheckBox.getHeight() - 30);
        musicCheckIcon = new ZoomableRegionWidget(assets.loadRegion("icCheck.png"));
        SceneLayout.centerOn(musicCheckIcon, musicCheckBox);

        soundLabel = new OutlinedLabel("Sound", font);
        soundLabel.setWidth(350f);
        // Each label takes its box's height and is raised 20. It starts at homeButton's x with a
        // fixed width of 350, so the centred text stays in the left column, level with its box.
        soundLabel.setHeight(soundCheckBox.getHeight());
        soundLabel.setAlignment(Align.center);
        soundLabel.setY(soundCheckBox.getY() + 20);
        soundLabel.setX(homeButton.getX());
        soundLabel.setFontScale(0.9f);
        soundLabel.enableOutline(Color.BLACK, 2f);

        musicLabel = new OutlinedLabel("Music", font);
        musicLabel.setWidth(350f);
        musicLabel.setHeight(musicCheckBox.getHeight());
        musicLabel.setAlignment(Align.center);
        musicLabel.setY(musicCheckBox.getY() + 20);
        musicLabel.setX(homeButton.getX());
        musicLabel.setFontScale(0.9f);
        musicLabel.enableOutline(Color.BLACK, 2f);

        // Icons are added after their buttons, and tick icons after their boxes, so each overlay
        // draws above what it sits on.
        contentGroup.addActor(homeButton);
        contentGroup.addActor(replayButton);
        contentGroup.addActor(adButton);
        contentGroup.addActor(homeIcon);
        contentGroup.addActor(replayIcon);
        contentGroup.addActor(adIcon);
        contentGroup.addActor(skipLabel);
        contentGroup.addActor(soundCheckBox);
        contentGroup.addActor(soundCheckIcon);
        contentGroup.addActor(musicCheckBox);
        contentGroup.addActor(musicCheckIcon);
        contentGroup.addActor(soundLabel);
        contentGroup.addActor(musicLabel);

        // The check icons are passed Touchable.disabled. Clicks are wired only on soundCheckBox and
        // musicCheckBox, in PauseDialog.
        musicCheckIcon.setTouchable(Touchable.disabled);
        soundCheckIcon.setTouchable(Touchable.disabled);

        addActor(contentGroup);
    }
}
