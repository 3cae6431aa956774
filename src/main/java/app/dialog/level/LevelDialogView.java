package app.dialog.level;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.quatelio.fireice.config.base.BYDataTable;
import com.quatelio.fireice.config.levelCf.LevelCfR;

import e.b.b.r.Color;
import e.b.b.x.a.Group;
import e.b.b.x.a.i.Label;
import e.b.b.x.a.j.ClickListener;
import app.config.ConfigRegistry;
import app.audio.SoundManager;
import app.util.AssetLoader;
import app.util.PagedScrollPane;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Level-selection content: a titled frame, a paged grid of LevelButtons built from the level
 * config, and prev/next arrows.
 */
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

	public List< LevelButton > levelButtons;

	public LevelDialogView() {
		assets = RenderSystemHolder.getInstance().assetLoader;
		font = new Label.LabelStyle( assets.loadFont( "font/main.fnt" ), Color.a );

		levelButtons = new ArrayList<>();

        dialogGroup = new Group();
        levelGroup = new Group();

        dialogGroup.L0(false);

		frame = new ZoomableRegionWidget( assets.loadRegion( "images/dialog1.png" ) );
		titleBar = new ZoomableRegionWidget( assets.loadRegion( "images/dialogTitle.png" ) );
		closeButton = new ZoomableRegionWidget( assets.loadRegion( "btnExit.png" ) );
        titleLabel = new OutlinedLabel( "LEVEL", font );


        titleLabel.A0(1);
		titleLabel.enableOutline( Color.e_4, 2f );

		SceneLayout.centerHorizontally( frame );
		SceneLayout.centerVertically( frame );

        SceneLayout.centerHorizontally( titleBar );
        // The 1.3 divisor and the +20 label offset match LoseDialogView. Changing them here alone
        // makes the two dialogs' title bars line up differently.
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

        levelBox = new ZoomableRegionWidget(assets.loadRegion("images/levelBox.png"));
        levelBox.p0(levelBox.I() * 1.2f);
        levelBox.b0(levelBox.y() * 1.2f);
        SceneLayout.centerHorizontally(levelBox);
        SceneLayout.centerVertically(levelBox);

        levelTable = new Table();

        levelTable.p0(levelBox.I());
        levelTable.b0(levelBox.y());

        levelTable.r0(levelBox.L());
        levelTable.q0(levelBox.J());

        pageView = new PagedScrollPane();
        pageView.k1(0.1f);
        pageView.A1(100f);

        final BYDataTable levels = ConfigRegistry.getInstance().levelConfig;

        // levelIndex runs across all pages. It is the position in levels.records for the next
        // slot, and it also counts padding slots.
        int levelIndex = 0;
        boolean isEnd = false;
        // each page holds 2 rows of 5 level buttons
        cont:
        for (int k = 0; k < 200; k++) {
            Table pgTable = new Table().f1( 20f, 5f, 20f, 0f );

            pgTable.X0().h(0f, 10f, 0f, 0f);

            int count = 0;
            if (levelIndex < levels.records.size()) {

                for (int r = 0; r < 2; r++) {
                    pgTable.g1();
                    for (int j = 0; j < 5; ++j) {
                        LevelButton button;
                        // Past the last record, the rest of the page is filled with null-data
                        // buttons so the 2×5 grid keeps its shape.
                        if (levelIndex < levels.records.size()) {
                            button = new LevelButton( (LevelCfR) levels.records.get(levelIndex));
                        } else {
                            System.out.println("????");
                            button = new LevelButton(null);
                            isEnd = true;
                        }

                        // Padding buttons are kept in levelButtons too, so updateLevels reaches
                        // them. refreshLock accepts a null level.
                        levelButtons.add(button);

                        count++;
                        pgTable.P0(button).c().e();
                        ++levelIndex;
                    }
                }
            } else {
                isEnd = true;
            }

            // count is always either 0 or 10 here, so only passes that created buttons become
            // pages.
            if (count > 1) {
                pageView.addPage( pgTable );
            }

            if (isEnd) {
                break cont;
            }
        }

        levelTable.P0( pageView ).c().e();

        levelGroup.u0( levelBox );
        levelGroup.u0( levelTable );

        prevButton = new ZoomableRegionWidget( assets.loadRegion( "btnNext.png" ) );
        nextButton = new ZoomableRegionWidget( assets.loadRegion( "btnNext.png" ) );


        prevButton.r0( levelBox.L() + levelBox.y() / 2f - prevButton.y() / 2f );
        nextButton.r0( prevButton.L() );


        prevButton.q0( levelBox.J() - prevButton.I() - 40f );
        nextButton.q0( levelBox.J() + levelBox.I() + nextButton.I() + 40f );
        nextButton.k0( -1f );


        levelGroup.u0( prevButton );
        levelGroup.u0( nextButton );


		u0( levelGroup );

        prevButton.m( new ClickListener() {
            @Override
            public void l( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );

                goToPage( pageView.getCurrentPage() - 1 );
            }
        } );

        nextButton.m( new ClickListener() {
            @Override
            public void l( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );

                goToPage( pageView.getCurrentPage() + 1 );
            }
        } );


        goToPage( 0 );
	}

    /**
     * Both arrows are first reset with o0(true). Then o0(false) goes to prev on the first page and
     * to next on the last. With a single page, both get o0(false).
     */
    public void goToPage( int page ) {

        pageView.setCurrentPage( page );

        nextButton.o0( true );
        prevButton.o0( true );


        // The check reads getCurrentPage() after the set rather than the requested page. A request
        // of -1 or pageCount is therefore judged by whatever page pageView actually keeps.
        if (pageView.getCurrentPage() == 0 ) {
            prevButton.o0( false );
        }

        if (pageView.getCurrentPage() == pageView.getPageCount() - 1 ) {
            nextButton.o0( false );
        }
    }
	public void updateLevels(int currentLevel) {
		for (LevelButton button : levelButtons) {
			button.refreshLock(currentLevel);
		}
	}
}
