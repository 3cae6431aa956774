package app.screen.game;

import com.badlogic.gdx.math.Vector2;

import app.audio.SoundManager;
import app.event.util.TimedAction;
import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;

import e.b.b.u.d_2;
import e.b.b.x.a.e_2;
import e.b.b.x.a.h.a;
import e.b.b.x.a.h.j_2;

import java.util.ArrayList;

/**
 * A pool of coinCount coin widgets plus a container holding coinLabel. showReward plays the reward
 * for a gold amount. The owner must set targetPosition before showReward, since it is only read
 * there.
 */
public class CoinReward extends e_2 {
    public AssetLoader assets;
    public e.b.b.x.a.i.h_2.a font;
    public ArrayList<ZoomableRegionWidget> coins;
    public int coinCount;
    public Vector2 targetPosition;
    public Vector2 startPosition;
    public e_2 container;
    public OutlinedLabel coinLabel;

    public CoinReward() {
        coins = new ArrayList<>();
        // This value sizes the pool built below and later caps showReward. Raising it after
        // construction would make coins.get(i) run past the widgets already built.
        coinCount = 10;
        assets = RenderSystemHolder.getInstance().renderSystem;
        font = new e.b.b.x.a.i.h_2.a(assets.loadFont("font/main.fnt"), e.b.b.r.b_2.a);
        targetPosition = new Vector2();
        container = new e_2();
        container.p0(GameConfig.getShakenWidth());
        container.b0(200);
        // "+10000" is only the starting text. showReward replaces it with "+" and the amount.
        coinLabel = new OutlinedLabel("+10000",font);
        coinLabel.enableOutline(e.b.b.r.b_2.e_4,3);
        coinLabel.p0(GameConfig.getShakenWidth());
        coinLabel.A0(1);
        coinLabel.C0(1);
        container.u0(coinLabel);
        SceneLayout.centerInParent(container);
        container.r0(100);
        for (int i = 0; i < coinCount; i++) {
            ZoomableRegionWidget coin = new ZoomableRegionWidget(assets.loadRegion("coin.png"));
            SceneLayout.centerHorizontally(coin);
            coin.r0(170);
            SceneLayout.centerInParent(coin);
            coin.i0(0f);
            coins.add(coin);
            u0(coin);
        }
        // This is read from the first coin only, since every coin gets the same layout calls.
        // coinCount must be at least one, or coins.get(0) throws.
        startPosition = new Vector2(coins.get(0).J(), coins.get(0).L());
        container.i0(0f);
        u0(container);
    }

    public void showReward(final int amount) {
        // Amounts below 100 would give zero coins, so nothing plays and the label keeps its
        // previous text.
        if (amount < 100) {
            return;
        }
        coinLabel.F0("+"+amount);
        e.b.b.x.a.h.e_2 containerActions = new j_2();
        containerActions.g(a.h(0f, 0.5f));
        containerActions.g(new TimedAction(new TimedAction.Callback() {
            @Override
            public void run() {
                // one flying coin per 100 gold, capped at the pool size
                int count = amount / 100;
                // For example, 350 gives 3 coins, and 2500 gives 25, cut to 10.
                if (count > coinCount) {
                    count = coinCount;
                }
                for (int i = 0; i < count; i++) {
                    ZoomableRegionWidget coin = coins.get(i);
                    e.b.b.x.a.h.e_2 coinActions = new j_2();
                    coinActions.g(a.f(startPosition.x, startPosition.y, 0f));
                    d_2 coinInterp = d_2.I;
                    coinActions.g(a.l(1f, 1f, 0.5f, coinInterp));
                    // The i * 0.1f term spaces the coins 0.1 apart: coin 0 gets 0.5 and coin 9
                    // gets 1.4.
                    coinActions.g(a.h(0f, 0.5f + i * 0.1f));
                    coinActions.g(a.g(targetPosition.x, targetPosition.y,0.3f, coinInterp));
                    e.b.b.x.a.h.e_2 fadeActions = new j_2();
                    // For every i, 1f + i * 0.1f stays exactly 0.5 above the value used for the
                    // same coin in coinActions.
                    fadeActions.g(a.h(0f, 1f + i * 0.1f));
                    fadeActions.g(a.k(0f, 0f, 0.5f));
                    // Each coin plays collectCoin.mp3 and then coin.mp3, separated by the same
                    // i-scaled value as its flight.
                    e.b.b.x.a.h.e_2 soundActions = new j_2();                   
                    soundActions.g(a.h(0f, 0.5f));
                    soundActions.g(new TimedAction(new TimedAction.Callback(){
                    	@Override
                    	public void run() {
                    		SoundManager.getInstance().playSound("sfx/collectCoin.mp3");
                    	}
                    }, 0f));
                    soundActions.g(a.h(0f, 0.5f + i * 0.1f));
                    soundActions.g(new TimedAction(new TimedAction.Callback(){
                    	@Override
                    	public void run() {
                    		SoundManager.getInstance().playSound("sfx/coin.mp3");
                    	}
                    }, 0f));
                    coin.k(coinActions);
                    coin.k(fadeActions);
                    coin.k(soundActions);
                }
            }
        },0));
        containerActions.g(a.h(0f, 0.5f));
        containerActions.g(a.l(1f, 1f, 0.5f, d_2.I));
        containerActions.g(a.h(0f, 1f));
        containerActions.g(a.k(0f, 0f, 0.25f));
        container.k(containerActions);
    }
    
}
