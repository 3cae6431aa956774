package app.dialog.lose;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import e.b.b.r.Color;
import e.b.b.r.n.n;
import e.b.b.x.a.Group;
import e.b.b.x.a.i.Label;
import app.util.AssetLoader;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;

/**
 * Content of the lose dialog: the same frame and title layout as LevelDialogView, plus home,
 * replay, ad-skip and extra-life buttons.
 */
public class LoseDialogView extends Group {

	public AssetLoader assets;

	public Label.LabelStyle font;

    public Group dialogGroup;
    public ZoomableRegionWidget frame;
    public ZoomableRegionWidget titleBar;
    public ZoomableRegionWidget closeButton;
    public OutlinedLabel titleLabel;

    public Group buttonGroup;
    public ZoomableRegionWidget homeButton;
    public ZoomableRegionWidget replayButton;
    public ZoomableRegionWidget adButton;
    public OutlinedLabel skipLabel;
    public ZoomableRegionWidget homeIcon;
    public ZoomableRegionWidget replayIcon;
    public ZoomableRegionWidget adIcon;
    public OutlinedLabel outOfLifeLabel;
    public ZoomableRegionWidget lifeButton;
    public ZoomableRegionWidget lifeIcon;
    public OutlinedLabel lifeLabel;


	public LoseDialogView() {
		assets = RenderSystemHolder.getInstance().assetLoader;
		font = new Label.LabelStyle( assets.loadFont( "font/main.fnt" ), Color.a );

        dialogGroup = new Group();
        buttonGroup = new Group();

        dialogGroup.L0(false);

		frame = new ZoomableRegionWidget( assets.loadRegion( "images/dialog2.png" ) );
		titleBar = new ZoomableRegionWidget( assets.loadRegion( "images/dialogTitle.png" ) );
		closeButton = new ZoomableRegionWidget( assets.loadRegion( "btnExit.png" ) );
        titleLabel = new OutlinedLabel( "LOSE", font );


        titleLabel.A0(1);
		titleLabel.enableOutline( Color.e_4, 2f );

		SceneLayout.centerHorizontally( frame );
		SceneLayout.centerVertically( frame );

        SceneLayout.centerHorizontally( titleBar );
        // The divisor and offsets match LevelDialogView, so the title bars of both dialogs line up
        // the same way.
        titleBar.r0(frame.L() + frame.y() - titleBar.y() / 1.3f);

        closeButton.q0(frame.J() + frame.I() - closeButton.I());
        closeButton.r0(frame.L() + frame.y() - closeButton.y());

		titleLabel.p0( titleBar.I() );
        titleLabel.b0( titleBar.y() );
        titleLabel.q0( titleBar.J() );
        titleLabel.r0( titleBar.L() + 20);

        dialogGroup.u0( frame );
        dialogGroup.u0( titleBar );
        dialogGroup.u0( closeButton );
        dialogGroup.u0( titleLabel );

        u0( dialogGroup );

        homeButton = new ZoomableRegionWidget( assets.loadRegion( "images/btnBlue1.png" ) );
        replayButton = new ZoomableRegionWidget( assets.loadRegion( "images/btnBlue1.png" ) );
        adButton = new ZoomableRegionWidget( assets.loadRegion( "btnGreen.png" ) );

        // lifeButton is placed with the same 70f and 100 offsets from frame, so it lands where
        // homeButton does.
        homeButton.r0( frame.L() + 70f );
        homeButton.q0( frame.J() + 100 );

        // Each button in the row is placed from the previous button's J() plus I(), plus a 30f
        // gap. Moving homeButton moves the whole row.
        replayButton.q0( homeButton.J() + homeButton.I() + 30f );
        replayButton.r0( homeButton.L() );

        adButton.b0( homeButton.y() );
        adButton.r0( homeButton.L() );
        adButton.q0( replayButton.J() + replayButton.I() + 30f );

        homeIcon = new ZoomableRegionWidget( assets.loadRegion( "icHome.png" ) );
        SceneLayout.centerOnWithOffset(homeIcon, homeButton,5f);
        homeIcon.n0( Touchable.disabled );

        replayIcon = new ZoomableRegionWidget( assets.loadRegion( "icReplay.png" ) );
        SceneLayout.centerOnWithOffset(replayIcon, replayButton,5f);
        replayIcon.n0( Touchable.disabled );

        adIcon = new ZoomableRegionWidget( assets.loadRegion( "icAd.png" ) );

        // adIcon uses the same half-of-each y() centring that LevelDialogView uses for its arrows,
        // plus a 20 offset on q0.
        adIcon.r0( adButton.L() + adButton.y() / 2f - adIcon.y() / 2f );
        adIcon.q0( adButton.J() + 20 );

        skipLabel = new OutlinedLabel( "SKIP", font );
        skipLabel.A0( 8 );
        skipLabel.C0( 0.8f );

        skipLabel.q0( adIcon.J()  +  50f );
        skipLabel.r0( adIcon.L() - 25 );

        skipLabel.enableOutline( Color.e_4, 2f );

        skipLabel.p0( 200f );


        outOfLifeLabel = new OutlinedLabel( "OUT OF LIFE", font );
        outOfLifeLabel.p0( frame.I() );
        outOfLifeLabel.b0( frame.y() );
        outOfLifeLabel.A0( 1 );

        outOfLifeLabel.q0( frame.J() );
        outOfLifeLabel.r0( frame.L() + 50f );

        outOfLifeLabel.n0( Touchable.disabled );


        // This is the same btnBlue1.png region as the home and replay buttons, loaded again.
        final n btnBlueIcon = assets.loadRegion( "images/btnBlue1.png" );

        lifeButton = new ZoomableRegionWidget( btnBlueIcon );
        lifeButton.r0( frame.L() + 70f );
        lifeButton.q0( frame.J() + 100 );


        lifeIcon = new ZoomableRegionWidget( assets.loadRegion( "icLifePlus.png" ) );
        // Unlike the other buttons, lifeIcon and lifeLabel multiply lifeButton's I() and y() by
        // lifeButton.E(), so they follow that factor if it changes.
        lifeIcon.q0( lifeButton.J() + lifeButton.I() * lifeButton.E() / 2f - lifeIcon.I() / 2f );
        lifeIcon.r0( lifeButton.L() + 10f );

        // This text has to agree with the addLife(2) call in LoseDialog.
        lifeLabel = new OutlinedLabel( "+2", font );

        lifeLabel.p0( lifeButton.I() * lifeButton.E() );
        lifeLabel.b0( lifeButton.y() * lifeButton.E() );

        lifeLabel.q0( lifeButton.J() );
        lifeLabel.r0( lifeButton.L() );

        lifeLabel.C0( 0.7f );
        lifeLabel.A0( 1 );
        lifeLabel.enableOutline( Color.e_4, 2f );

        // Icons and labels over buttons get Touchable.disabled, so taps pass through them to the
        // button underneath.
        lifeIcon.n0( Touchable.disabled );
        lifeLabel.n0( Touchable.disabled );

        buttonGroup.u0( replayButton );
        buttonGroup.u0( adButton );
        buttonGroup.u0( replayIcon );
        buttonGroup.u0( adIcon );
        buttonGroup.u0( skipLabel );
        buttonGroup.u0( outOfLifeLabel );
        buttonGroup.u0( lifeButton );
        buttonGroup.u0( lifeIcon );
        buttonGroup.u0( lifeLabel );


        u0( buttonGroup );
	}

}
