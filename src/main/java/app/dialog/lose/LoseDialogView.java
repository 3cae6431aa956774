/*
 * Lays out the lose dialog: a centred frame with title bar, LOSE label and close button, then
 * action buttons collected under buttonGroup. homeButton is placed at the frame's lower left, with
 * replayButton and adButton placed after it in a row. An out-of-life label and a life button with
 * its +2 label and icon use the same lower-left spot. Icons and labels over buttons are made
 * untouchable so taps reach the button beneath, and LoseDialog wires the listeners and decides
 * which ad widgets show.
 */
package app.dialog.lose;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import app.util.AssetLoader;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;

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
		assets = AssetLoaderHolder.getInstance().assetLoader;
		font = new Label.LabelStyle( assets.loadFont( "font/main.fnt" ), Color.WHITE );

        dialogGroup = new Group();
        buttonGroup = new Group();

        // As in the level dialog, transform is off, so the group draws its children without its
        // own matrix.
        dialogGroup.setTransform(false);

		frame = new ZoomableRegionWidget( assets.loadRegion( "images/dialog2.png" ) );
		titleBar = new ZoomableRegionWidget( assets.loadRegion( "images/dialogTitle.png" ) );
		closeButton = new ZoomableRegionWidget( assets.loadRegion( "btnExit.png" ) );
        titleLabel = new OutlinedLabel( "LOSE", font );


        titleLabel.setAlignment(Align.center);
		titleLabel.enableOutline( Color.BLACK, 2f );

		SceneLayout.centerHorizontally( frame );
		SceneLayout.centerVertically( frame );

        SceneLayout.centerHorizontally( titleBar );
        // The bar's Y is the frame top minus height / 1.3, so roughly 23% of the bar rises above
        // the frame.
        titleBar.setY(frame.getY() + frame.getHeight() - titleBar.getHeight() / 1.3f);

        // The close button's right and top edges line up with the frame's.
        closeButton.setX(frame.getX() + frame.getWidth() - closeButton.getWidth());
        closeButton.setY(frame.getY() + frame.getHeight() - closeButton.getHeight());

		titleLabel.setWidth( titleBar.getWidth() );
        titleLabel.setHeight( titleBar.getHeight() );
        titleLabel.setX( titleBar.getX() );
        // The label spans the bar with its text centred horizontally, and it is raised 20 above
        // the bar's Y.
        titleLabel.setY( titleBar.getY() + 20);

        dialogGroup.addActor( frame );
        dialogGroup.addActor( titleBar );
        dialogGroup.addActor( closeButton );
        dialogGroup.addActor( titleLabel );

        addActor( dialogGroup );

        homeButton = new ZoomableRegionWidget( assets.loadRegion( "images/btnBlue1.png" ) );
        replayButton = new ZoomableRegionWidget( assets.loadRegion( "images/btnBlue1.png" ) );
        adButton = new ZoomableRegionWidget( assets.loadRegion( "btnGreen.png" ) );

        // homeButton anchors the row, 100 in from the frame's left edge and 70 up from its bottom.
        homeButton.setY( frame.getY() + 70f );
        homeButton.setX( frame.getX() + 100 );

        // Each button in the row is placed from the previous button's getX() plus getWidth(), plus a 30f
        // gap. Moving homeButton moves the whole row.
        replayButton.setX( homeButton.getX() + homeButton.getWidth() + 30f );
        replayButton.setY( homeButton.getY() );

        // adButton uses a different texture, so its height is forced to the blue buttons' height
        // to keep the row even; its width stays its own.
        adButton.setHeight( homeButton.getHeight() );
        adButton.setY( homeButton.getY() );
        adButton.setX( replayButton.getX() + replayButton.getWidth() + 30f );

        homeIcon = new ZoomableRegionWidget( assets.loadRegion( "icHome.png" ) );
        SceneLayout.centerOnWithOffset(homeIcon, homeButton,5f);
        // Touchable.disabled on the icon lets a tap on it pass through to the button below in the
        // hit test.
        homeIcon.setTouchable( Touchable.disabled );

        replayIcon = new ZoomableRegionWidget( assets.loadRegion( "icReplay.png" ) );
        SceneLayout.centerOnWithOffset(replayIcon, replayButton,5f);
        replayIcon.setTouchable( Touchable.disabled );

        adIcon = new ZoomableRegionWidget( assets.loadRegion( "icAd.png" ) );

        // adIcon uses the same half-of-each getHeight() centring that LevelDialogView uses for its arrows,
        // plus a 20 offset on setX.
        adIcon.setY( adButton.getY() + adButton.getHeight() / 2f - adIcon.getHeight() / 2f );
        adIcon.setX( adButton.getX() + 20 );
        adIcon.setTouchable( Touchable.disabled );

        skipLabel = new OutlinedLabel( "SKIP", font );
        skipLabel.setAlignment( Align.left );
        skipLabel.setFontScale( 0.8f );

        // skipLabel starts 50 right of the icon. Being left-aligned in a 200-wide box, it reads to
        // the right of the icon, and the -25 on Y lowers it relative to the icon.
        skipLabel.setX( adIcon.getX()  +  50f );
        skipLabel.setY( adIcon.getY() - 25 );

        skipLabel.enableOutline( Color.BLACK, 2f );

        skipLabel.setWidth( 200f );
        skipLabel.setTouchable( Touchable.disabled );


        outOfLifeLabel = new OutlinedLabel( "OUT OF LIFE", font );
        // The label spans the whole frame and centres its text in it, so the text sits 50 above
        // the frame's centre.
        outOfLifeLabel.setWidth( frame.getWidth() );
        outOfLifeLabel.setHeight( frame.getHeight() );
        outOfLifeLabel.setAlignment( Align.center );

        outOfLifeLabel.setX( frame.getX() );
        outOfLifeLabel.setY( frame.getY() + 50f );

        outOfLifeLabel.setTouchable( Touchable.disabled );


        lifeButton = new ZoomableRegionWidget( assets.loadRegion( "images/btnBlue1.png" ) );
        // lifeButton takes the same 100 and 70 offsets as homeButton, so both occupy the same
        // spot.
        lifeButton.setY( frame.getY() + 70f );
        lifeButton.setX( frame.getX() + 100 );


        lifeIcon = new ZoomableRegionWidget( assets.loadRegion( "icLifePlus.png" ) );
        // Unlike the other buttons, lifeIcon and lifeLabel multiply lifeButton's getWidth() and getHeight() by
        // lifeButton.getScaleX(), so they follow that factor if it changes.
        lifeIcon.setX( lifeButton.getX() + lifeButton.getWidth() * lifeButton.getScaleX() / 2f - lifeIcon.getWidth() / 2f );
        // The icon sits 10 above the button's bottom. lifeLabel below covers the button's bounds,
        // so +2 is centred on it.
        lifeIcon.setY( lifeButton.getY() + 10f );

        lifeLabel = new OutlinedLabel( "+2", font );

        lifeLabel.setWidth( lifeButton.getWidth() * lifeButton.getScaleX() );
        lifeLabel.setHeight( lifeButton.getHeight() * lifeButton.getScaleX() );

        lifeLabel.setX( lifeButton.getX() );
        lifeLabel.setY( lifeButton.getY() );

        lifeLabel.setFontScale( 0.7f );
        lifeLabel.setAlignment( Align.center );
        lifeLabel.enableOutline( Color.BLACK, 2f );

        lifeIcon.setTouchable( Touchable.disabled );
        lifeLabel.setTouchable( Touchable.disabled );

        // Adding order sets drawing order: each button is added before its icon and labels, so
        // those paint on top of it.
        buttonGroup.addActor( replayButton );
        buttonGroup.addActor( adButton );
        buttonGroup.addActor( replayIcon );
        buttonGroup.addActor( adIcon );
        buttonGroup.addActor( skipLabel );
        buttonGroup.addActor( outOfLifeLabel );
        buttonGroup.addActor( lifeButton );
        buttonGroup.addActor( lifeIcon );
        buttonGroup.addActor( lifeLabel );


        addActor( buttonGroup );
	}

}
