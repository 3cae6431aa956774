/*
 * A gift screen: a background, an exit button back to the start view, and a centered row of five
 * GiftCard instances. The constructor builds the cards and deals every premium skin among them.
 * Each time the view is entered, every card first refreshes its selected skin and then plays its
 * reveal, with a growing delay along the row.
 */
package ui.gift;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.config.skinCf.SkinType;
import com.quatelio.fireice.view.base.ViewIndex;

import app.audio.SoundManager;
import app.config.ConfigRegistry;
import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.AssetLoaderHolder;
import app.widget.ZoomableRegionWidget;
import app.view.BaseView;
import app.view.ViewManager;
import app.view.ViewParams;

import java.util.ArrayList;
import java.util.Iterator;

public class GiftView extends BaseView
{
    public AssetLoader assets;
    public ZoomableRegionWidget background;

    public HorizontalGroup cardTable;
    public ArrayList<GiftCard> giftCards = new ArrayList<GiftCard>();

    public ZoomableRegionWidget exitButton;

    public GiftView()
    {
        assets = AssetLoaderHolder.getInstance().assetLoader;

        background = new ZoomableRegionWidget(assets.loadRegion("images/bg1.png"));
        background.setWidth(GameConfig.getVisibleWidth());

        cardTable = new HorizontalGroup();
        // The row spans the visible width and the full screen height, centered, with 30 between
        // cards.
        cardTable.setWidth(GameConfig.getVisibleWidth());
        cardTable.setHeight(GameConfig.screenHeight);
        cardTable.space(30f);
        cardTable.align(Align.center);

        exitButton = new ZoomableRegionWidget(assets.loadRegion("btnExit.png"));
        exitButton.setX(GameConfig.getVisibleWidth() - exitButton.getWidth() - 30f);
        exitButton.setY(GameConfig.screenHeight - exitButton.getHeight() - 30f);

        for(int i = 0; i < 5; i++)
        {
            GiftCard giftCard = new GiftCard();
            giftCards.add(giftCard);
            cardTable.addActor(giftCard);
        }

        exitButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                SoundManager.getInstance().playSound("sfx/uiNo.mp3");
                ViewManager.getInstance().open(ViewIndex.START_VIEW);
            }
        });

        // Actors draw in the order they are added, so the card row is drawn above the background
        // and the exit button.
        addActor(background);
        addActor(exitButton);
        addActor(cardTable);

        // Example: with 12 premium skins, cards 0 and 1 get three each and cards 2 to 4 get two
        // each. With none, every list stays empty and every card shows its back.
        Iterator<SkinCfR> skinCfRIterator = ConfigRegistry.getInstance().skinConfig.getSkinByType(SkinType.PREMIUM).iterator();
        int index = 0;

        // hand the premium skins out to the cards in turn, wrapping around
        while (skinCfRIterator.hasNext())
        {
            SkinCfR skinCfR = skinCfRIterator.next();
            giftCards.get(index).addSkin(skinCfR);

            index++;

            if (index >= giftCards.size())
            {
                index = 0;
            }
        }
    }

    @Override
    public void onEnter(ViewParams params)
    {
        // refreshSelection must run before playRevealAnimation, because the reveal only turns a
        // card face-up when selectedSkin is set. The index staggers the cards by 0.2 s each, so
        // the last card waits 0.8 s.
        int index = 0;

        for(GiftCard giftCard : giftCards)
        {
            giftCard.refreshSelection();
            giftCard.playRevealAnimation(index);

            index++;
        }
    }

    @Override
    public ViewIndex getIndex()
    {
        return ViewIndex.GIFT_VIEW;
    }
}
