/*
 * Builds one cell of the level grid: a background image, a level-number label and a lock image,
 * with the group sized to the background. A tap on an unlocked cell stores the level id in
 * GameConfig.selectedLevel, opens screen 2 and hides the level dialog. refreshLock must run with
 * the player's current level to decide which of the label or lock shows and whether taps are
 * ignored; before that, locked is false.
 */
package app.dialog.level;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quatelio.fireice.config.levelCf.LevelCfR;
import com.quatelio.fireice.dialog.base.DialogIndex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import app.audio.SoundManager;
import app.dialog.base.DialogManager;
import app.game.GameManager;
import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.AssetLoaderHolder;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;

public class LevelButton extends Group {

    public AssetLoader assets;

    public ZoomableRegionWidget background;
    public OutlinedLabel levelLabel;

    public ZoomableRegionWidget lockIcon;

    public Label.LabelStyle font;

    public LevelCfR level;

    public boolean locked;

    /**
     * levelData may be null for the filler slots that pad the last page after the final configured
     * level.
     */
    public LevelButton( final LevelCfR levelData ) {

        assets = AssetLoaderHolder.getInstance().assetLoader;

        level = levelData;
        font = new Label.LabelStyle( assets.loadFont( "font/main.fnt" ), Color.WHITE );

        background = new ZoomableRegionWidget( assets.loadRegion( "skinBoxItem.png" ) );
        lockIcon = new ZoomableRegionWidget( assets.loadRegion( "skinBoxItemLock.png" ) );

        setWidth( background.getWidth() );
        setHeight( background.getHeight() );

        levelLabel = new OutlinedLabel( "", font );


        // The label covers the whole button so Align.center centres the number on it, setY(25f)
        // lifts it 25 units, and Touchable.disabled lets taps fall through to the group's
        // listener.
        levelLabel.setWidth( background.getWidth() );
        levelLabel.setHeight( background.getHeight() );

        levelLabel.setAlignment( Align.center );
        levelLabel.setTouchable( Touchable.disabled );
        levelLabel.setY(25f);

        // A null slot gets setVisible(false) and keeps an empty label.
        if( levelData == null ) {
            setVisible( false );
        }
        else {
            setVisible( true );
            levelLabel.setText( "" + levelData.getId() );
        }

        // Children draw in the order added, so lockIcon is painted over the label and the
        // background.
        addActor( background );
        addActor( levelLabel );
        addActor( lockIcon );

        addListener( new ClickListener() {
            @Override
            public void clicked( final InputEvent event, final float x, final float y ) {

                // A locked cell ignores the tap completely, without playing a sound.
                if( locked ) {
                    return;
                }

                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );

                // The level id is written into GameConfig.selectedLevel before openScreen(2) runs and
                // before this dialog is hidden.
                GameConfig.selectedLevel = levelData.getId();

                GameManager.getInstance().openScreen( 2 );
                DialogManager.getInstance().hide( DialogIndex.LEVEL );
            }
        } );
    }

    /**
     * The lock shows when the id is above currentLevel. Ids that are multiples of 10 then override
     * this and open only when currentLevel equals the id exactly. Example with currentLevel 15:
     * level 12 opens, level 16 locks, level 10 locks and level 20 locks. With currentLevel 20,
     * level 20 opens and level 10 locks.
     */
    public void refreshLock(int currentLevel) {
        if (level != null) {
            if ( level.getId() > currentLevel ) {
                lockIcon.setVisible( true );
                levelLabel.setVisible( false );
            }
            else {
                lockIcon.setVisible( false );
                levelLabel.setVisible( true );
            }

            if (level.getId() % 10 == 0) {
                if (currentLevel == level.getId()) {
                    lockIcon.setVisible( false );
                    levelLabel.setVisible( true );
                }
                else {
                    lockIcon.setVisible( true );
                    levelLabel.setVisible( false );
                }
            }
        }
        // locked is taken from lockIcon.isVisible() after both checks, including for null-level slots.
        // It is only current after refreshLock has run.
        locked = lockIcon.isVisible();
    }
}
