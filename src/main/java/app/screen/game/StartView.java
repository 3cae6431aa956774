/*
 * Runs the start screen: menu buttons, browsing of character skins, and a celebration after a
 * finished level. The constructor builds the background, the menu, the content group and the coin
 * reward, and wires button listeners plus GameState listeners for currentSkin, gold and life. The
 * currentSkin field holds the skin being browsed and can differ from the stored skin. The arrow
 * buttons, selectButton, tryButton and refreshSkin all read or change it. onEnter adds the gold
 * earned in the last level, plays the celebration when needed, clears those GameConfig values and
 * resets the labels and the browsed skin.
 */
package app.screen.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import app.config.ConfigRegistry;
import app.dialog.base.DialogManager;
import app.game.GameManager;
import app.playerdata.GameState;
import app.playerdata.ValueListenerSet;
import app.util.GameConfig;
import app.util.GameEvents;
import app.audio.SoundManager;
import app.event.util.TimedAction;
import app.view.BaseView;
import app.view.ViewManager;
import app.view.ViewParams;

/**
 * This is the start screen. It applies the level reward on entry, cycles skins with rightButton and
 * leftButton, and routes the menu buttons.
 */
public class StartView extends BaseView{
	public Group content;
	public BackgroundView background;
	public StartMenu menu;
	public CoinReward coinReward;
	public int currentSkin;
	
	public StartView(){
		content = new Group();
		// content does not take input, so it never blocks the menu buttons under it.
		content.setTouchable(Touchable.disabled);
		background = new BackgroundView();
		
		menu = new StartMenu(content);
		menu.spinButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.getInstance().playSound("sfx/uiYes.mp3");
				ViewManager.getInstance().open(ViewIndex.SPIN_VIEW);
			}
		});
		
		menu.playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.getInstance().playSound("sfx/uiYes.mp3");
				// selectedLevel takes the current level, lowered by one when it is past the record
				// count. With 20 records, level 21 gives 20.
				GameConfig.selectedLevel = GameState.getInstance().getCurrentLevel();
				if(GameConfig.selectedLevel > ConfigRegistry.getInstance().levelConfig.records.size()) {
					GameConfig.selectedLevel--;
				}
				GameManager.getInstance().openScreen(2);
			}
		});
		
		menu.skinButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.getInstance().playSound("sfx/uiYes.mp3");
				DialogManager.getInstance().show(DialogIndex.SKIN);
			}
		});
		
		menu.mapButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.getInstance().playSound("sfx/uiYes.mp3");
				DialogManager.getInstance().show(DialogIndex.LEVEL);
			}
		});
		
		menu.rightButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.getInstance().playSound("sfx/uiYes.mp3");
				// rightButton steps the skin id up and leftButton steps it down. Ids run from 1 to
				// skinConfig.records.size(), so with 6 skins, 6 wraps to 1 here.
				currentSkin++;
				// wrap around to the first skin
				if(currentSkin > ConfigRegistry.getInstance().skinConfig.records.size()) {
					currentSkin = 1;
				}
				// The browsed id picks the skin names for both characters, red and blue.
				// refreshSkin then decides which buttons apply to that skin.
				SkinCfR target = ConfigRegistry.getInstance().skinConfig.getSkinById(currentSkin);
				menu.redCharacter.getSkeleton().setSkin(target.getSkinRed());
				menu.blueCharacter.getSkeleton().setSkin(target.getSkinBlue());
				StartView.this.refreshSkin(currentSkin);
			}
		});
		
		menu.leftButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.getInstance().playSound("sfx/uiYes.mp3");
				currentSkin--;
				// wrap around to the last skin
				if(currentSkin < 1) {
					currentSkin = ConfigRegistry.getInstance().skinConfig.records.size();
				}
				SkinCfR target = ConfigRegistry.getInstance().skinConfig.getSkinById(currentSkin);
				menu.redCharacter.getSkeleton().setSkin(target.getSkinRed());
				menu.blueCharacter.getSkeleton().setSkin(target.getSkinBlue());
				StartView.this.refreshSkin(currentSkin);
			}
		});
		
		menu.selectButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.getInstance().playSound("sfx/uiYes.mp3");
				// Choosing a skin is stored only when the player owns it. For a skin that is not
				// owned, the click only plays the sound.
				if(GameState.getInstance().ownsSkin(currentSkin)){
					GameState.getInstance().setCurrentSkin(currentSkin);
				}
			}
		});
		
		menu.tryButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.getInstance().playSound("sfx/uiYes.mp3");
				GameEvents.showRewardedAd(new TimedAction.Callback(){
					@Override
					public void run() {
						// The skin on show reaches the level through GameConfig.skinOverride, and only
						// from the first callback. The second callback does nothing.
						GameConfig.skinOverride = currentSkin;
						// The level is worked out with the same lowering step as playButton.
						GameConfig.selectedLevel = GameState.getInstance().getCurrentLevel();
						if(GameConfig.selectedLevel > ConfigRegistry.getInstance().levelConfig.records.size()) {
							GameConfig.selectedLevel--;
						}
						GameManager.getInstance().openScreen(2);
					}
				}, new TimedAction.Callback(){
					@Override
					public void run() {
					}
				});
			}
		});
		
		menu.giftButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.getInstance().playSound("sfx/uiYes.mp3");
				ViewManager.getInstance().open(ViewIndex.GIFT_VIEW);
			}
		});
		
		menu.petButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.getInstance().playSound("sfx/uiYes.mp3");
				DialogManager.getInstance().show(DialogIndex.PET);
			}
		});
		menu.plusButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.getInstance().playSound("sfx/uiYes.mp3");
				GameEvents.showRewardedAd(new TimedAction.Callback(){
					@Override
					public void run() {
						// Two lives are added only in the first callback. The second callback does
						// nothing.
						GameState.getInstance().addLife(2);
					}
				}, new TimedAction.Callback(){
					@Override
					public void run() {
					}
				});
			}
		});
		// Actors are drawn in the order they are added, so content sits above the menu and
		// coinReward, added last, sits above everything.
		addActor(background);
		addActor(menu);
		addActor(content);
		
		// This applies the same character and refreshSkin updates as rightButton and leftButton,
		// driven by the stored "currentSkin" value, which must be an Integer.
		GameState.getInstance().addListener("currentSkin", new ValueListenerSet.ValueListener() {
			@Override
			public void invoke(Object value) {
				currentSkin = (Integer)value;
				SkinCfR target = ConfigRegistry.getInstance().skinConfig.getSkinById(currentSkin);
				menu.redCharacter.getSkeleton().setSkin(target.getSkinRed());
				menu.blueCharacter.getSkeleton().setSkin(target.getSkinBlue());
				StartView.this.refreshSkin(currentSkin);
			}
		});
		
		// These listeners keep the gold and life labels up to date when the stored values change
		// outside onEnter.
		GameState.getInstance().addListener("gold",new ValueListenerSet.ValueListener(){
			@Override
			public void invoke(Object value){
				menu.goldLabel.setText((Integer)value);
			}
		});
		
		GameState.getInstance().addListener("life",new ValueListenerSet.ValueListener(){
			@Override
			public void invoke(Object value){
				menu.lifeLabel.setText((Integer)value);
			}
		});
		
		coinReward = new CoinReward();
		// The gold icon's position is copied once here. If the icon moves later, the coins still
		// fly to the old point.
		coinReward.targetPosition.set(menu.goldIcon.getX(), menu.goldIcon.getY());
		addActor(coinReward);
	}
	
	@Override
	public void onEnter(ViewParams param) {
		GameEvents.showBanner(true);
		// Gold is added on every entry, whether or not a level was completed. For example, 7
		// collected coins add 700 gold, and 0 coins add nothing.
		final int reward = GameConfig.coins * 100;
		GameState.getInstance().addGold(reward);
		// The banner stays hidden until the celebration scales it up.
		menu.completeBanner.setScale(0f, 0f);
		// The celebration runs only when GameConfig.levelCompleted is set. The RATE dialog also needs
		// selectedLevel to equal 5.
		if(GameConfig.levelCompleted) {
			if(GameConfig.selectedLevel == 5) {
				DialogManager.getInstance().show(DialogIndex.RATE);
			}
			// The sequence is attached to lifeLabel only as its host actor. After a 0.5 s wait it
			// runs four callbacks in order: win sound with the banner, then the coin reward with
			// the first confetti, then the second and the third confetti.
			SequenceAction bannerActions = new SequenceAction();
			bannerActions.addAction(Actions.rotateBy(0f, 0.5f));
			bannerActions.addAction(new TimedAction(new TimedAction.Callback() {
				@Override
				public void run() {
					SoundManager.getInstance().playSound("sfx/win.mp3");
					// Inner banner timeline: wait 0.2 s, swing in over 0.5 s, hold for 1 s, swing
					// out over 0.5 s.
					SequenceAction bannerActions = new SequenceAction();
					bannerActions.addAction(Actions.rotateBy(0f, 0.2f));
					Interpolation.SwingOut bannerInterp = Interpolation.swingOut;
					bannerActions.addAction(Actions.scaleTo(1f, 1f, 0.5f, bannerInterp));
					bannerActions.addAction(Actions.rotateBy(0f, 1f));
					bannerActions.addAction(Actions.scaleTo(0f, 0f, 0.5f, bannerInterp));
					menu.completeBanner.addAction(bannerActions);
				}
			},0.5f));
			
			bannerActions.addAction(new TimedAction(new TimedAction.Callback() {
				@Override
				public void run() {
					// When the reward is under 100, showReward draws nothing, but the confetti
					// still plays.
					coinReward.showReward(reward);
					menu.confettiOne.syncEmitters();
					SoundManager.getInstance().playSound("sfx/confetti.mp3");
				}
			},0.3f));
			
			bannerActions.addAction(new TimedAction(new TimedAction.Callback() {
				@Override
				public void run() {
					menu.confettiTwo.syncEmitters();
					SoundManager.getInstance().playSound("sfx/confetti.mp3");
				}
			},0.3f));
			
			bannerActions.addAction(new TimedAction(new TimedAction.Callback() {
				@Override
				public void run() {
					menu.confettiThree.syncEmitters();
					SoundManager.getInstance().playSound("sfx/confetti.mp3");
				}
			},0.3f));
			menu.lifeLabel.addAction(bannerActions);
		}
		
		// Both values are cleared after use, so entering again without finishing a new level adds
		// no gold and plays no celebration.
		GameConfig.levelCompleted = false;
		GameConfig.coins = 0;
		int level = GameState.getInstance().getCurrentLevel();
		// The level shown is capped at the number of level records. With 20 records, a stored
		// level of 21 shows as "Level 20".
		if(level > ConfigRegistry.getInstance().levelConfig.records.size()) {
			level = ConfigRegistry.getInstance().levelConfig.records.size();
		}		
		menu.levelLabel.setText("Level "+level);
		menu.playLabel.setText("Level "+level);
		int gold = GameState.getInstance().getGold();
		int life = GameState.getInstance().getLife();
		menu.lifeLabel.setText(life+"");
		menu.goldLabel.setText(gold+"");
		
		// Each entry resets browsing to the stored skin and drops any skin browsed before.
		currentSkin = GameState.getInstance().getCurrentSkin();
		SkinCfR target = ConfigRegistry.getInstance().skinConfig.getSkinById(currentSkin);			
		menu.redCharacter.getSkeleton().setSkin(target.getSkinRed());
		menu.blueCharacter.getSkeleton().setSkin(target.getSkinBlue());
		refreshSkin(currentSkin);
		
		// The ad check is done only on entry, so the extra-life controls keep this visibility
		// until the next onEnter.
		if(GameEvents.isAdLoaded()) {
			menu.plusButton.setVisible(true);
			menu.plusLifeIcon.setVisible(true);
			menu.plusLabel.setVisible(true);
		} else {
			menu.plusButton.setVisible(false);
			menu.plusLifeIcon.setVisible(false);
			menu.plusLabel.setVisible(false);
		}
	}
	

	@Override
	public ViewIndex getIndex() {
		return ViewIndex.START_VIEW;
	}
	
	/**
	 * Every control gets setVisible(false) first, so each branch only needs to switch on its own group.
	 */
	public final void refreshSkin(int skin) {
		menu.selectButton.setVisible(false);
		menu.selectLabel.setVisible(false);
		menu.tryButton.setVisible(false);
		menu.tryLabel.setVisible(false);
		menu.adIcon.setVisible(false);
		if(GameState.getInstance().ownsSkin(skin)) {
			menu.selectButton.setVisible(true);
			menu.selectLabel.setVisible(true);
			menu.tryButton.setVisible(false);
			menu.tryLabel.setVisible(false);
			menu.adIcon.setVisible(false);
		} else {
			// A skin the player does not own never shows select. If no ad is loaded either,
			// neither button shows.
			menu.selectButton.setVisible(false);
			menu.selectLabel.setVisible(false);
			// trying a locked skin needs an ad
			if(GameEvents.isAdLoaded()) {
				menu.tryButton.setVisible(true);
				menu.tryLabel.setVisible(true);
				menu.adIcon.setVisible(true);
			}
		}
		// the skin already in use offers no action
		if(skin == GameState.getInstance().getCurrentSkin()) {
			menu.selectButton.setVisible(false);
			menu.selectLabel.setVisible(false);
			menu.tryButton.setVisible(false);
			menu.tryLabel.setVisible(false);
			menu.adIcon.setVisible(false);
		}
	}
}
