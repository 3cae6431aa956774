package app.dialog.pause;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import e.b.b.x.a.e_2;
import e.b.b.x.a.i.h_2;
import app.util.RenderSystemHolder;
import app.util.AssetLoader;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;
import e.b.b.r.b_2;

/**
 * Builds the pause layout as two child groups: backGroup holds the frame, title and exit button,
 * and contentGroup holds the actions and settings. backGroup is added first.
 */
public class PauseDialogView extends e_2{
    //*****components********
    public AssetLoader skin;
    public h_2.a font;
    public e_2 backGroup, contentGroup;
    public ZoomableRegionWidget dialogBg, titleBg, exitButton;
    public OutlinedLabel titleLabel;

    public ZoomableRegionWidget firstButton, secondButton, thirdButton, homeIcon, replayIcon, adIcon;
    public ZoomableRegionWidget checkBox, musicCheckBox, musicCheckIcon, soundCheckIcon;
    public OutlinedLabel soundLabel, musicLabel;
    public OutlinedLabel skipLabel;

    public PauseDialogView() {
        skin = RenderSystemHolder.getInstance().renderSystem;
        font = new h_2.a(skin.loadFont("font/main.fnt"), b_2.a);

        backGroup = new e_2();
        backGroup.L0(false);
        contentGroup = new e_2();

        //Phần background
        dialogBg = new ZoomableRegionWidget(skin.loadRegion("images/dialog2.png"));

        titleBg = new ZoomableRegionWidget(skin.loadRegion("images/dialogTitle.png"));

        exitButton = new ZoomableRegionWidget(skin.loadRegion("btnExit.png"));

        titleLabel = new OutlinedLabel("PAUSE", font);
        titleLabel.A0(Align.center);
        titleLabel.setOutline(b_2.e_4, 2f);

        //Đặt vị trí
        SceneLayout.centerHorizontally(dialogBg);
        SceneLayout.centerVertically(dialogBg);
        SceneLayout.centerHorizontally(titleBg);
        // titleBg is placed from dialogBg's L() + y() minus titleBg.y()/1.3f; for example, a y()
        // of 130 gives an offset of 100.
        titleBg.r0(dialogBg.L() + dialogBg.y() - titleBg.y()/1.3f);

        // exitButton is derived from dialogBg's J(), I(), L() and y(), so these lines must run
        // after dialogBg is centred.
        exitButton.q0(dialogBg.J() + dialogBg.I() - exitButton.I());
        exitButton.r0(dialogBg.L() + dialogBg.y() - exitButton.y());

        // titleLabel copies titleBg's four values and is then shifted by 20 in r0.
        titleLabel.p0(titleBg.I());
        titleLabel.b0(titleBg.y());
        titleLabel.q0(titleBg.J());
        titleLabel.r0(titleBg.L() + 20);

        backGroup.u0(dialogBg);
        backGroup.u0(titleBg);
        backGroup.u0(exitButton);
        backGroup.u0(titleLabel);

        u0(backGroup);

        //Phần Content
        firstButton = new ZoomableRegionWidget(skin.loadRegion("images/btnBlue1.png"));
        secondButton = new ZoomableRegionWidget(skin.loadRegion("images/btnBlue1.png"));
        thirdButton = new ZoomableRegionWidget(skin.loadRegion("btnGreen.png"));

        // Most content positions chain from firstButton, itself offset 70 and 100 from dialogBg.
        // Moving it moves secondButton, thirdButton, their icons and the check boxes.
        firstButton.r0(dialogBg.L() + 70);
        firstButton.q0(dialogBg.J() + 100);
        // Each button starts 30 past the previous one's J() + I().
        secondButton.q0(firstButton.J() + firstButton.I() + 30);
        secondButton.r0(firstButton.L());

        // thirdButton takes firstButton's y() regardless of its own region.
        thirdButton.b0(firstButton.y());
        thirdButton.r0(firstButton.L());
        thirdButton.q0(secondButton.J() + secondButton.I() + 30);

        //menu icon
        homeIcon = new ZoomableRegionWidget(skin.loadRegion("icHome.png"));
        SceneLayout.centerInWithOffset(homeIcon, firstButton, 5);
        homeIcon.n0(Touchable.disabled);

        replayIcon = new ZoomableRegionWidget(skin.loadRegion("icReplay.png"));
        SceneLayout.centerInWithOffset(replayIcon, secondButton, 5);
        replayIcon.n0(Touchable.disabled);

        adIcon = new ZoomableRegionWidget(skin.loadRegion("icAd.png"));
        adIcon.r0(thirdButton.L() + thirdButton.y()/2 - adIcon.y()/2);
        adIcon.q0(thirdButton.J() + 20);

        skipLabel = new OutlinedLabel("SKIP", font);
        skipLabel.A0(Align.left);
        skipLabel.C0(0.8f);
        skipLabel.q0(adIcon.J() + 50);
        skipLabel.r0(adIcon.L() - 25);
        skipLabel.setOutline(b_2.e_4, 2f);
        skipLabel.p0(200f);

        //================check box==================
        checkBox = new ZoomableRegionWidget(skin.loadRegion("checkBox.png"));
        // checkBox.r0 is dialogBg.L() + dialogBg.y() - 200. musicCheckBox subtracts its own y()
        // plus 30 from checkBox.L().
        checkBox.q0(thirdButton.J() + thirdButton.I()/2 - 50);
        checkBox.r0(dialogBg.L() + dialogBg.y() - 200);

        soundCheckIcon = new ZoomableRegionWidget(skin.loadRegion("icCheck.png"));
        // Each check icon is centred only after its box is placed; centring earlier would read the
        // box's initial values.
        SceneLayout.centerIn(soundCheckIcon, checkBox);
        musicCheckBox = new ZoomableRegionWidget(skin.loadRegion("checkBox.png"));
        musicCheckBox.q0(checkBox.J());
        musicCheckBox.r0(checkBox.L() - musicCheckBox.y() - 30);
        musicCheckIcon = new ZoomableRegionWidget(skin.loadRegion("icCheck.png"));
        SceneLayout.centerIn(musicCheckIcon, musicCheckBox);

        soundLabel = new OutlinedLabel("Sound", font);
        soundLabel.p0(350f);
        soundLabel.b0(checkBox.y());
        soundLabel.A0(Align.center);
        soundLabel.r0(checkBox.L() + 20);
        soundLabel.q0(firstButton.J());
        soundLabel.C0(0.9f);
        soundLabel.setOutline(b_2.e_4, 2f);

        musicLabel = new OutlinedLabel("Music", font);
        musicLabel.p0(350f);
        musicLabel.b0(musicCheckBox.y());
        musicLabel.A0(Align.center);
        musicLabel.r0(musicCheckBox.L() + 20);
        musicLabel.q0(firstButton.J());
        musicLabel.C0(0.9f);
        musicLabel.setOutline(b_2.e_4, 2f);

        contentGroup.u0(firstButton);
        contentGroup.u0(secondButton);
        contentGroup.u0(thirdButton);
        contentGroup.u0(homeIcon);
        contentGroup.u0(replayIcon);
        contentGroup.u0(adIcon);
        contentGroup.u0(skipLabel);
        contentGroup.u0(checkBox);
        contentGroup.u0(soundCheckIcon);
        contentGroup.u0(musicCheckBox);
        contentGroup.u0(musicCheckIcon);
        contentGroup.u0(soundLabel);
        contentGroup.u0(musicLabel);

        // The check icons are passed Touchable.disabled. Clicks are wired only on checkBox and
        // musicCheckBox, in PauseDialog.
        musicCheckIcon.n0(Touchable.disabled);
        soundCheckIcon.n0(Touchable.disabled);

        // contentGroup is added last, after all its children are placed.
        u0(contentGroup);
    }
}
