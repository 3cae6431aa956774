/*
 * Drives the spin screen built by SpinPanel. The constructor wires click listeners on the exit,
 * spin and ad buttons, and GameState listeners for gold, life and spinCount. onEnter refreshes the
 * labels and progress bar and chooses between the free-spin and cooldown states. A spin grants the
 * progress reward at once, rotates the wheel, then grants the wheel reward and opens the GET
 * dialog. countdownActor holds a per-second tick that ends in showFreeSpin, and adCheckActor polls
 * each second for a loaded ad before the ad button appears. Both actors are cleared on each state
 * switch so old ticks stop.
 */
package app.spin.view;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.config.spinCf.SpinCfR;
import com.quatelio.fireice.config.spinProgressCf.SpinProgressCfR;
import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import app.audio.SoundManager;
import app.config.ConfigRegistry;
import app.dialog.base.DialogManager;
import app.event.util.TimedAction;
import app.model.reward.RewardSlot;
import app.playerdata.GameState;
import app.playerdata.ValueListenerSet;
import app.util.DateUtils;
import app.util.GameEvents;
import app.util.GeometryUtils;
import app.view.BaseView;
import app.view.ViewManager;
import app.view.ViewParams;

/**
 * Lucky spin screen: one free spin every 43200 seconds (12 hours), or an extra one after the
 * rewarded ad callback.
 */
public class SpinView extends BaseView {
    public SpinPanel panel;
    /**
     * Target angle in degrees for the current spin, taken from GeometryUtils.randomRange(1, 359).
     */
    public int angle;
    public long remainingSeconds;
    /**
     * A plain actor used only to host the countdown action; it is added as a child so its actions
     * are stepped with the view.
     */
    public Actor countdownActor;
    /**
     * Created lazily by runWhenAdLoaded and then reused.
     */
    public Actor adCheckActor;

    public SpinView() {
        this.panel = new SpinPanel();
        this.angle = 0;
        this.remainingSeconds = 0L;
        this.countdownActor = new Actor();

        this.panel.exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiNo.mp3");
                ViewManager.getInstance().open(ViewIndex.START_VIEW);
            }
        });

        this.panel.spinButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/spin.mp3");
                SpinView.this.angle = GeometryUtils.randomRange(1, 359);
                SequenceAction sequence = new SequenceAction();
                // All spin controls are hidden before the wheel turns, so the button cannot start
                // a second spin during the 8-second rotation.
                SpinView.this.hideSpinControls();
                // The rotation resets to 0 so that rotateTo always starts from the same
                // orientation and ends at angle plus whole turns.
                SpinView.this.panel.wheel.setRotation(0);
                SpinView.this.panel.exitButton.setVisible(false);

                int segmentCount = ConfigRegistry.getInstance().spinConfig.getAll().size();
                // Segment width is 360 / record count. For example, 12 records give 30, and angle
                // 95 passes 95 / 30 ≈ 3.17 to floor.
                int segmentIndex = MathUtils.floor(SpinView.this.angle / (360.0F / segmentCount));
                // The lookup passes segmentIndex + 1, so index 0 asks for 1.
                SpinCfR spinCfR = ConfigRegistry.getInstance().spinConfig.getSpinCf(segmentIndex + 1);
                if (spinCfR == null) {
                    System.out.println(segmentIndex);
                }

                final RewardSlot currentSlot = new RewardSlot();
                currentSlot.reward = spinCfR.getItem();
                currentSlot.amount = spinCfR.getAmount();
                // A non-null result is granted to GameState right away, before the wheel starts
                // turning, and attached as currentSlot.next so the dialog can show it.
                final SpinProgressCfR nextCfR = GameState.getInstance().claimSpinReward();
                
                if (nextCfR != null) {
                    RewardSlot nextSlot = new RewardSlot();
                    nextSlot.reward = nextCfR.getItem();
                    nextSlot.amount = nextCfR.getAmount();
                    RewardType reward = nextSlot.reward;
                    if (reward == RewardType.SKIN) {
                        nextSlot.skin = ConfigRegistry.getInstance().skinConfig.getAvailableGoldSkin();
                        if (nextSlot.skin == null) {
                            nextSlot.skin = ConfigRegistry.getInstance().skinConfig.getAvailablePreSkin();
                        }
                        // no skin left to unlock: pay out gold instead, as the wheel does
                        if (nextSlot.skin == null) {
                            nextSlot.reward = RewardType.GOLD;
                            nextSlot.amount = 60000;
                            GameState.getInstance().addGold(nextSlot.amount);
                        } else {
                            GameState.getInstance().unlockSkin(nextSlot.skin.getId());
                        }
                    } else if (reward == RewardType.GOLD) {
                        GameState.getInstance().addGold(nextSlot.amount);
                    } else if (reward == RewardType.LIFE) {
                        GameState.getInstance().addLife(nextSlot.amount);
                    }
                    
                    currentSlot.next = nextSlot;
                }

                // 7200 degrees is 20 full turns, so the wheel comes to rest at angle modulo 360.
                // circleOut slows the 8-second rotation toward the end.
                sequence.addAction(Actions.rotateTo(SpinView.this.angle + 7200, 8.0F, Interpolation.circleOut));
                // Placed after rotateTo in the sequence, so the wheel reward is granted only once
                // the rotation has finished.
                sequence.addAction(new TimedAction(new TimedAction.Callback() {
                    @Override
                    public void run() {
                        RewardType reward = currentSlot.reward;
                        if (reward == RewardType.SKIN) {
                            currentSlot.skin = ConfigRegistry.getInstance().skinConfig.getAvailableGoldSkin();
                            if (currentSlot.skin == null) {
                                currentSlot.skin = ConfigRegistry.getInstance().skinConfig.getAvailablePreSkin();
                            }

                            // no skin left to unlock: pay out gold instead
                            if (currentSlot.skin == null) {
                                GameState.getInstance().addGold(60000);
                                currentSlot.reward = RewardType.GOLD;
                                currentSlot.amount = 60000;
                            } else {
                                GameState.getInstance().unlockSkin(currentSlot.skin.getId());
                            }
                        } else if (reward == RewardType.GOLD) {
                            GameState.getInstance().addGold(currentSlot.amount);
                        } else if (reward == RewardType.LIFE) {
                            GameState.getInstance().addLife(currentSlot.amount);
                        }

                        // The SKIN branch above switches reward to GOLD whenever no skin was
                        // found, so a reward that is still SKIN here always has a skin.
                        if (currentSlot.reward == RewardType.SKIN) {
                            if (currentSlot.skin != null) {
                                DialogManager.getInstance().showWithData(DialogIndex.GET, 
                                        currentSlot);
                                SpinView.this.showCooldown();
                                SpinView.this.panel.exitButton.setVisible(true);
                            }
                        } else {
                            DialogManager.getInstance().showWithData(DialogIndex.GET, 
                                    currentSlot);
                            SpinView.this.showCooldown();
                            SpinView.this.panel.exitButton.setVisible(true);
                        }

                    }
                }, 0.1F));
                SpinView.this.panel.wheel.addAction(sequence);
                // The spin time is recorded on click, before the animation ends, so the 12-hour
                // wait is counted from the click.
                GameState.getInstance().setLastLuckySpinTime(DateUtils.currentTimeSeconds());
            }
        });

        GameState.getInstance().addListener("gold", new ValueListenerSet.ValueListener() {
            @Override
            public void invoke(Object value) {
                SpinView.this.panel.goldLabel.setText(value.toString());
            }
        });

        GameState.getInstance().addListener("life", new ValueListenerSet.ValueListener() {
            @Override
            public void invoke(Object value) {
                SpinView.this.panel.lifeLabel.setText(value.toString());
            }
        });

        GameState.getInstance().addListener("spinCount", new ValueListenerSet.ValueListener() {
            @Override
            public void invoke(Object value) {
                // Progress is the spin count divided by the last record's require. For example, 5
                // spins out of 20 gives 0.25.
                float progress = (float) GameState.getInstance().getSpinCount() / 
                        ConfigRegistry.getInstance().spinProgressConfig.records.get(
                                ConfigRegistry.getInstance().spinProgressConfig.records.size() - 1).getRequire();
                SpinView.this.panel.progressFill.applyZoom(progress);
            }
        });

        this.panel.adButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameEvents.showRewardedAd(new TimedAction.Callback() {
                    @Override
                    public void run() {
                        // Backdating the last spin by 43200 seconds makes startCountdown compute 0
                        // remaining, so the state stays consistent if the screen is re-entered.
                        GameState.getInstance().setLastLuckySpinTime(DateUtils.currentTimeSeconds() - 43200L);
                        SpinView.this.showFreeSpin();
                    }
                }, new TimedAction.Callback() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

        addActor(this.panel);
        // Added as a child so the actions on countdownActor actually run.
        addActor(this.countdownActor);
    }

    @Override
    public ViewIndex getIndex() {
        return ViewIndex.SPIN_VIEW;
    }

    @Override
    public void onEnter(ViewParams params) {
        // The labels are refreshed here because the GameState listeners only fire on later
        // changes.
        this.panel.goldLabel.setText(GameState.getInstance().getGold());
        this.panel.lifeLabel.setText(GameState.getInstance().getLife());

        float progress = (float) GameState.getInstance().getSpinCount() / 
                ConfigRegistry.getInstance().spinProgressConfig.records.get(
                        ConfigRegistry.getInstance().spinProgressConfig.records.size() - 1).getRequire();
        this.panel.progressFill.applyZoom(progress);

        // startCountdown runs first because the branch below reads the remainingSeconds it
        // computes.
        this.startCountdown();
        // Zero or less shows the free spin here; the countdown only reaches it from above.
        if (this.remainingSeconds <= 0L) {
            this.showFreeSpin();
        } else {
            this.showCooldown();
        }

        GameEvents.showBanner(false);
    }

    /**
     * Runs callback only once GameEvents.isAdLoaded() returns true inside the 1-second
     * TimedAction. adCheckActor.clearActions() runs at the start of every call and again after the callback.
     */
    public final void runWhenAdLoaded(final TimedAction.Callback callback) {
        // adCheckActor is created and added only on the first call.
        if (this.adCheckActor == null) {
            this.adCheckActor = new Actor();
            addActor(this.adCheckActor);
        }

        // Clearing first replaces any earlier poll, so at most one ad check is pending at a time.
        this.adCheckActor.clearActions();
        this.adCheckActor.addAction(Actions.forever(new TimedAction(new TimedAction.Callback() {
            @Override
            public void run() {
                if (GameEvents.isAdLoaded()) {
                    callback.run();
                    SpinView.this.adCheckActor.clearActions();
                }
            }
        }, 1.0F)));
    }

    public final void hideSpinControls() {
        this.panel.adButton.setVisible(false);
        this.panel.spinLabel.setVisible(false);
        this.panel.adLabel.setVisible(false);
        this.panel.adIcon.setVisible(false);
        this.panel.nextSpinLabel.setVisible(false);
        this.panel.spinButton.setVisible(false);
        this.panel.freeSpinLabel.setVisible(false);
    }

    public final void startCountdown() {
        // seconds left of the 12-hour wait between free spins
        this.remainingSeconds = DateUtils.currentTimeSeconds() - GameState.getInstance().getLastLuckySpinTime();
        // If the last spin was 3600 seconds ago, this leaves 43200 - 3600 = 39600 seconds.
        this.remainingSeconds = 43200L - this.remainingSeconds;
        // onEnter and showCooldown both reach this method, and countdownActor.clearActions() runs before the new
        // tick is added.
        this.countdownActor.clearActions();
        this.panel.spinLabel.setText(GeometryUtils.formatHours((int) this.remainingSeconds));

        TimedAction action = new TimedAction(new TimedAction.Callback() {
            @Override
            public void run() {
                SpinView.this.remainingSeconds = SpinView.this.remainingSeconds - 1L;
                SpinView.this.panel.spinLabel.setText(GeometryUtils.formatHours((int) SpinView.this.remainingSeconds));
                // The free spin state is reached only at exactly 0. showFreeSpin then clears
                // countdownActor, which stops this tick.
                if (SpinView.this.remainingSeconds == 0L) {
                    SpinView.this.showFreeSpin();
                }

            }
        }, 1.0F);
        this.countdownActor.addAction(Actions.forever(action));
    }

    /**
     * Same controls as hideSpinControls, except spinButton and freeSpinLabel get setVisible(true).
     * The countdown and any pending ad check stop.
     */
    public final void showFreeSpin() {
        // Stopping the countdown here keeps the label from counting below zero while the free spin
        // is offered.
        this.countdownActor.clearActions();
        if (this.adCheckActor != null) this.adCheckActor.clearActions();
        this.panel.adButton.setVisible(false);
        this.panel.spinLabel.setVisible(false);
        this.panel.adLabel.setVisible(false);
        this.panel.adIcon.setVisible(false);
        this.panel.nextSpinLabel.setVisible(false);
        this.panel.spinButton.setVisible(true);
        this.panel.freeSpinLabel.setVisible(true);
    }

    /**
     * The ad button, icon and label only get setVisible(true) through runWhenAdLoaded, once an ad is loaded.
     */
    public final void showCooldown() {
        // Restarts the countdown from the stored last spin time, which replaces any tick that is
        // still running.
        this.startCountdown();
        this.panel.spinButton.setVisible(false);
        this.panel.freeSpinLabel.setVisible(false);
        this.panel.spinLabel.setVisible(true);
        this.panel.nextSpinLabel.setVisible(true);

        this.runWhenAdLoaded(new TimedAction.Callback() {
            @Override
            public void run() {
                SpinView.this.panel.adButton.setVisible(true);
                SpinView.this.panel.adIcon.setVisible(true);
                SpinView.this.panel.adLabel.setVisible(true);
            }
        });
    }
}
