package app.dialog.level;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quatelio.fireice.config.levelCf.LevelCfR;
import com.quatelio.fireice.dialog.base.DialogIndex;

import e.b.b.r.Color;
import e.b.b.x.a.Group;
import e.b.b.x.a.i.Label;
import e.b.b.x.a.j.ClickListener;
import app.audio.SoundManager;
import app.dialog.base.DialogManager;
import app.game.GameManager;
import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.RenderSystemHolder;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;

/**
 * One slot of the level grid. levelData is null for padding slots that fill out the last page.
 */
public class LevelButton extends Group {

    public AssetLoader assets;

    public ZoomableRegionWidget background;
    public OutlinedLabel levelLabel;

    public ZoomableRegionWidget lockIcon;

    public Label.LabelStyle font;

    public LevelCfR level;

    public boolean unlocked;

    public LevelButton( final LevelCfR levelData ) {

        assets = RenderSystemHolder.getInstance().assetLoader;

        level = levelData;
        font = new Label.LabelStyle( assets.loadFont( "font/main.fnt" ), Color.a );

        background = new ZoomableRegionWidget( assets.loadRegion( "skinBoxItem.png" ) );
        lockIcon = new ZoomableRegionWidget( assets.loadRegion( "skinBoxItemLock.png" ) );

        p0( background.I() );
        b0( background.y() );

        levelLabel = new OutlinedLabel( "", font );


        levelLabel.p0( background.I() );
        levelLabel.b0( background.y() );

        levelLabel.A0( 1 );
        levelLabel.n0( Touchable.disabled );
        levelLabel.r0(25f);

        // A null slot gets o0(false) and keeps an empty label.
        if( levelData == null ) {
            o0( false );
        }
        else {
            o0( true );
            levelLabel.F0( "" + levelData.getId() );
        }

        u0( background );
        u0( levelLabel );
        u0( lockIcon );

        m( new ClickListener() {
            @Override
            public void l( final InputEvent event, final float x, final float y ) {

                if( isUnlocked( LevelButton.this ) ) {
                    return;
                }

                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );

                // The level id is written into GameConfig.speedFactor before openLevel(2) runs and
                // before this dialog is hidden.
                GameConfig.speedFactor = levelData.getId();

                GameManager.getInstance().openLevel( 2 );
                DialogManager.getInstance().hide( DialogIndex.LEVEL );
            }
        } );
    }

    /**
     * Ids above currentLevel take the locked branch. Ids that are multiples of 10 are open only
     * when equal to currentLevel. Example, currentLevel 12: ids 1–9, 11 and 12 are open; 10 and 13
     * upward are locked. With currentLevel 20, id 20 is open and id 10 is locked.
     */
    public void refreshLock(int currentLevel) {
        if (level != null) {
            if ( level.getId() > currentLevel ) {
                lockIcon.o0( true );
                levelLabel.o0( false );
            }
            else {
                lockIcon.o0( false );
                levelLabel.o0( true );
            }

            // This runs after the general check and overrides it for every tenth id.
            if (level.getId() % 10 == 0) {
                if (currentLevel == level.getId()) {
                    lockIcon.o0( false );
                    levelLabel.o0( true );
                }
                else {
                    lockIcon.o0( true );
                    levelLabel.o0( false );
                }
            }
        }
        // unlocked is taken from lockIcon.P() after both checks, including for null-level slots.
        // It is only current after refreshLock has run.
        unlocked = lockIcon.P();
    }

    public static boolean isUnlocked( LevelButton levelButton ) {
        return levelButton.unlocked;
    }

}
