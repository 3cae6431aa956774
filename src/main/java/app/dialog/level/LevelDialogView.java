/*
 * Builds the level selection panel: a centred frame with title bar, title label and close button,
 * then a box holding a paged scroll pane of level buttons with an arrow on each side. Level
 * records from ConfigRegistry are laid out ten per page, in two rows of five. Every LevelButton
 * created is kept in levelButtons so that updateLevels can relock them all. The arrows call
 * goToPage, which moves the pane and hides the arrow at either end.
 */
package app.dialog.level;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.quatelio.fireice.config.base.BYDataTable;
import com.quatelio.fireice.config.levelCf.LevelCfR;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import app.config.ConfigRegistry;
import app.audio.SoundManager;
import app.util.AssetLoader;
import app.util.PagedScrollPane;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;

import java.util.ArrayList;
import java.util.List;

public class LevelDialogView extends Group {

	public AssetLoader assets;

	public Label.LabelStyle font;

    public Group dialogGroup;
    public ZoomableRegionWidget frame;
    public ZoomableRegionWidget titleBar;
    public ZoomableRegionWidget closeButton;
    public OutlinedLabel titleLabel;

    public Group levelGroup;
    public ZoomableRegionWidget levelBox;
    public Table levelTable;
    public PagedScrollPane pageView;

    public ZoomableRegionWidget prevButton;
    public ZoomableRegionWidget nextButton;

	/**
	 * Holds every button in page order, including the null-level fillers on the last page.
	 */
	public List< LevelButton > levelButtons;

	public LevelDialogView() {
		assets = AssetLoaderHolder.getInstance().assetLoader;
		font = new Label.LabelStyle( assets.loadFont( "font/main.fnt" ), Color.WHITE );

		levelButtons = new ArrayList<>();

        dialogGroup = new Group();
        levelGroup = new Group();

        // With transform off, the group draws its children without pushing its own matrix, so
        // scale or rotation set on dialogGroup is not applied.
        dialogGroup.setTransform(false);

		frame = new ZoomableRegionWidget( assets.loadRegion( "images/dialog1.png" ) );
		titleBar = new ZoomableRegionWidget( assets.loadRegion( "images/dialogTitle.png" ) );
		closeButton = new ZoomableRegionWidget( assets.loadRegion( "btnExit.png" ) );
        titleLabel = new OutlinedLabel( "LEVEL", font );


        titleLabel.setAlignment(Align.center);
		titleLabel.enableOutline( Color.BLACK, 2f );

		SceneLayout.centerHorizontally( frame );
		SceneLayout.centerVertically( frame );

        SceneLayout.centerHorizontally( titleBar );
        // The bar's Y is the frame top minus height / 1.3, so about 77% of the bar lies inside the
        // frame. Example: a 130-high bar sits 100 below the top, leaving 30 above it.
        titleBar.setY(frame.getY() + frame.getHeight() - titleBar.getHeight() / 1.3f);

        closeButton.setX(frame.getX() + frame.getWidth() - closeButton.getWidth());
        closeButton.setY(frame.getY() + frame.getHeight() - closeButton.getHeight());

		titleLabel.setWidth( titleBar.getWidth() );
        titleLabel.setHeight( titleBar.getHeight() );
        titleLabel.setX( titleBar.getX() );
        titleLabel.setY( titleBar.getY() + 20);

        dialogGroup.addActor( frame );
        dialogGroup.addActor( titleBar );
        dialogGroup.addActor( closeButton );
        dialogGroup.addActor( titleLabel );

        addActor( dialogGroup );

        levelBox = new ZoomableRegionWidget(assets.loadRegion("images/levelBox.png"));
        // Scaling happens before centring, so the centring uses the enlarged size: a 500 by 400
        // box becomes 600 by 480 and is then centred.
        levelBox.setWidth(levelBox.getWidth() * 1.2f);
        levelBox.setHeight(levelBox.getHeight() * 1.2f);
        SceneLayout.centerHorizontally(levelBox);
        SceneLayout.centerVertically(levelBox);

        levelTable = new Table();

        // The table copies the box's bounds so that the scroll pane, added with expand().fill(),
        // fills the box.
        levelTable.setWidth(levelBox.getWidth());
        levelTable.setHeight(levelBox.getHeight());

        levelTable.setY(levelBox.getY());
        levelTable.setX(levelBox.getX());

        pageView = new PagedScrollPane();
        pageView.setFlingTime(0.1f);
        pageView.setPageSpacing(100f);

        final BYDataTable<LevelCfR> levels = ConfigRegistry.getInstance().levelConfig;

        int levelIndex = 0;
        boolean isEnd = false;
        // each page holds 2 rows of 5 level buttons
        for (int k = 0; k < 200; k++) {
            // levelIndex runs on across pages, and at most 200 pages are tried.
            Table pgTable = new Table().pad( 20f, 5f, 20f, 0f );

            pgTable.defaults().pad(0f, 10f, 0f, 0f);

            // count ends at 10 when records remained at the start of this page, and at 0
            // otherwise, so the count > 1 test only drops an empty page. Example: with 23 records
            // the pages hold 0-9, 10-19, and 20-22 plus seven null fillers, giving three pages.
            // With 20 records the third pass finds no records and adds no page.
            int count = 0;
            if (levelIndex < levels.records.size()) {

                for (int r = 0; r < 2; r++) {
                    pgTable.row();
                    for (int j = 0; j < 5; ++j) {
                        LevelButton button;
                        if (levelIndex < levels.records.size()) {
                            button = new LevelButton( levels.records.get(levelIndex));
                        } else {
                            System.out.println("????");
                            // Null fillers keep the last page's grid at two rows of five, so its
                            // cells are laid out like those of the full pages.
                            button = new LevelButton(null);
                            isEnd = true;
                        }

                        levelButtons.add(button);

                        count++;
                        pgTable.add(button).expand().fill();
                        ++levelIndex;
                    }
                }
            } else {
                isEnd = true;
            }

            if (count > 1) {
                pageView.addPage( pgTable );
            }

            if (isEnd) {
                break;
            }
        }

        levelTable.add( pageView ).expand().fill();

        levelGroup.addActor( levelBox );
        levelGroup.addActor( levelTable );

        prevButton = new ZoomableRegionWidget( assets.loadRegion( "btnNext.png" ) );
        nextButton = new ZoomableRegionWidget( assets.loadRegion( "btnNext.png" ) );


        // Both arrows are centred vertically on the box: half the box height minus half the arrow
        // height.
        prevButton.setY( levelBox.getY() + levelBox.getHeight() / 2f - prevButton.getHeight() / 2f );
        nextButton.setY( prevButton.getY() );


        prevButton.setX( levelBox.getX() - prevButton.getWidth() - 40f );
        // Both arrows use the same image, and nextButton is mirrored with setScaleX(-1f). With an
        // origin at the left edge, scaleX -1 draws it from X minus its width up to X, so adding
        // its width leaves the same 40f gap from the box that prevButton has on the left.
        nextButton.setX( levelBox.getX() + levelBox.getWidth() + nextButton.getWidth() + 40f );
        nextButton.setScaleX( -1f );


        levelGroup.addActor( prevButton );
        levelGroup.addActor( nextButton );


		addActor( levelGroup );

        prevButton.addListener( new ClickListener() {
            @Override
            public void clicked( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );

                goToPage( pageView.getCurrentPage() - 1 );
            }
        } );

        nextButton.addListener( new ClickListener() {
            @Override
            public void clicked( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );

                goToPage( pageView.getCurrentPage() + 1 );
            }
        } );


        goToPage( 0 );
	}

    /**
     * Both arrows are first reset with setVisible(true). Then setVisible(false) goes to prev on the first page and
     * to next on the last. With a single page, both get setVisible(false).
     */
    public void goToPage( int page ) {

        // Visibility is decided from the pane's getCurrentPage() after the call, not from page, so
        // the arrows follow the page the pane actually holds.
        pageView.setCurrentPage( page );

        nextButton.setVisible( true );
        prevButton.setVisible( true );


        if (pageView.getCurrentPage() == 0 ) {
            prevButton.setVisible( false );
        }

        if (pageView.getCurrentPage() == pageView.getPageCount() - 1 ) {
            nextButton.setVisible( false );
        }
    }
	public void updateLevels(int currentLevel) {
		// Filler buttons are included, and refreshLock skips the id checks for a null level.
		for (LevelButton button : levelButtons) {
			button.refreshLock(currentLevel);
		}
	}
}
