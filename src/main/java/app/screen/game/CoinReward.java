/*
 * Shows a gold reward as a label that pops in and out plus up to coinCount coin sprites that fly
 * to a target point. The constructor builds the coin pool and the label group at scale 0, so
 * nothing shows until showReward runs. showReward then adds timed action sequences to the label
 * group and to each coin in use. startPosition is read from the first coin once layout is done,
 * and targetPosition must be set by the owner before showReward, since coins fly to whatever point
 * it holds then.
 */
package app.screen.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.audio.SoundManager;
import app.event.util.TimedAction;
import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;

import java.util.ArrayList;

public class CoinReward extends Group {
    public AssetLoader assets;
    public Label.LabelStyle labelStyle;
    public ArrayList<ZoomableRegionWidget> coins;
    public int coinCount;
    public Vector2 targetPosition;
    public Vector2 startPosition;
    public Group container;
    public OutlinedLabel coinLabel;

    public CoinReward() {
        coins = new ArrayList<>();
        coinCount = 10;
        assets = AssetLoaderHolder.getInstance().assetLoader;
        labelStyle = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);
        targetPosition = new Vector2();
        container = new Group();
        container.setWidth(GameConfig.getVisibleWidth());
        container.setHeight(200);
        coinLabel = new OutlinedLabel("+10000", labelStyle);
        coinLabel.enableOutline(Color.BLACK,3);
        coinLabel.setWidth(GameConfig.getVisibleWidth());
        coinLabel.setAlignment(Align.center);
        coinLabel.setFontScale(1);
        container.addActor(coinLabel);
        SceneLayout.centerOrigin(container);
        container.setY(100);
        for (int i = 0; i < coinCount; i++) {
            ZoomableRegionWidget coin = new ZoomableRegionWidget(assets.loadRegion("coin.png"));
            SceneLayout.centerHorizontally(coin);
            coin.setY(170);
            SceneLayout.centerOrigin(coin);
            // Coins start at scale 0 and stay invisible until a reward scales them up.
            coin.setScale(0f);
            coins.add(coin);
            addActor(coin);
        }
        // Every coin gets the same centring and y of 170, so the first coin's position is the
        // start point for all of them.
        startPosition = new Vector2(coins.get(0).getX(), coins.get(0).getY());
        container.setScale(0f);
        addActor(container);
    }

    public void showReward(final int amount) {
        // Below 100 there is nothing to show, since amount / 100 would give zero coins.
        if (amount < 100) {
            return;
        }
        coinLabel.setText("+"+amount);
        SequenceAction containerActions = new SequenceAction();
        // A zero-angle rotateBy turns nothing and serves only as a 0.5 s wait in the sequence.
        containerActions.addAction(Actions.rotateBy(0f, 0.5f));
        containerActions.addAction(new TimedAction(new TimedAction.Callback() {
            @Override
            public void run() {
                // one flying coin per 100 gold, capped at the pool size
                int count = amount / 100;
                // For example, 2500 gives 25 coins, which is cut to the pool size of 10.
                if (count > coinCount) {
                    count = coinCount;
                }
                for (int i = 0; i < count; i++) {
                    ZoomableRegionWidget coin = coins.get(i);
                    SequenceAction coinActions = new SequenceAction();
                    // A zero-length moveTo snaps the coin back to the start point, so a coin left
                    // at the target by an earlier reward starts its flight again from the start.
                    coinActions.addAction(Actions.moveTo(startPosition.x, startPosition.y, 0f));
                    Interpolation coinInterp = Interpolation.circleOut;
                    coinActions.addAction(Actions.scaleTo(1f, 1f, 0.5f, coinInterp));
                    // The wait grows by 0.1 s per coin, so the coins leave one after another: coin
                    // 0 waits 0.5 s after scaling up and coin 3 waits 0.8 s.
                    coinActions.addAction(Actions.rotateBy(0f, 0.5f + i * 0.1f));
                    coinActions.addAction(Actions.moveTo(targetPosition.x, targetPosition.y,0.3f, coinInterp));
                    // fadeActions runs alongside coinActions on the same coin. Its wait of 1 +
                    // i*0.1 s ends as the 0.3 s flight begins, so for coin 0 the shrink runs from
                    // 1.0 s to 1.5 s and outlasts the flight by 0.2 s.
                    SequenceAction fadeActions = new SequenceAction();
                    fadeActions.addAction(Actions.rotateBy(0f, 1f + i * 0.1f));
                    fadeActions.addAction(Actions.scaleTo(0f, 0f, 0.5f));
                    // The sound sequence uses the same waits: the first sound comes when the
                    // scale-up ends, and the second when that coin starts flying.
                    SequenceAction soundActions = new SequenceAction();                   
                    soundActions.addAction(Actions.rotateBy(0f, 0.5f));
                    soundActions.addAction(new TimedAction(new TimedAction.Callback(){
                    	@Override
                    	public void run() {
                    		SoundManager.getInstance().playSound("sfx/collectCoin.mp3");
                    	}
                    }, 0f));
                    soundActions.addAction(Actions.rotateBy(0f, 0.5f + i * 0.1f));
                    soundActions.addAction(new TimedAction(new TimedAction.Callback(){
                    	@Override
                    	public void run() {
                    		SoundManager.getInstance().playSound("sfx/coin.mp3");
                    	}
                    }, 0f));
                    coin.addAction(coinActions);
                    coin.addAction(fadeActions);
                    coin.addAction(soundActions);
                }
            }
        },0));
        // After the coin callback, the label group waits 0.5 s, grows in 0.5 s, holds for 1 s and
        // shrinks away in 0.25 s.
        containerActions.addAction(Actions.rotateBy(0f, 0.5f));
        containerActions.addAction(Actions.scaleTo(1f, 1f, 0.5f, Interpolation.circleOut));
        containerActions.addAction(Actions.rotateBy(0f, 1f));
        containerActions.addAction(Actions.scaleTo(0f, 0f, 0.25f));
        container.addAction(containerActions);
    }
    
}
