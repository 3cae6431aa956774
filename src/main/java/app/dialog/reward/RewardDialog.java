/*
 * Shows a single RewardSlot and steps through a chain of slots. refresh shows the gold, life or
 * skin visuals for the slot and replays the pop-in animation. The exit button either moves to
 * data.next or hides the dialog. For example, with slots A → B, the first exit shows B and the
 * second exit hides the dialog.
 */
package app.dialog.reward;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.quatelio.fireice.dialog.base.DialogIndex;

import app.audio.SoundManager;
import app.dialog.base.Dialog;
import app.dialog.base.DialogData;
import app.dialog.base.DialogManager;
import app.event.util.TimedAction;
import app.model.reward.RewardSlot;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class RewardDialog extends Dialog
{
	public RewardSlot data;
	public RewardDialogLayout layout;

	public RewardDialog()
	{
		layout = new RewardDialogLayout();

		layout.exitButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// With no data, or on the last slot of the chain, the dialog is hidden. Otherwise
				// refresh moves to the next slot, which also restarts the animation.
				if(data != null)
				{
					if(data.next != null)
					{
						refresh(data.next);
					}
					else DialogManager.getInstance().hide(getIndex());
				}
				else DialogManager.getInstance().hide(getIndex());
				// The sound plays on every exit click, whether the dialog advances or closes.
				SoundManager.getInstance().playSound("sfx/uiNo.mp3");
			}
		});
		addActor(layout);
	}

	@Override
	public void refresh(DialogData dialogData)
	{
		// A null slot returns before anything is hidden or animated, so the previous visuals stay.
		data = (RewardSlot)dialogData;
		if(data == null) return;
		// Everything is hidden first. A reward value not handled below then shows nothing but
		// still plays the animation.
		layout.redHero.setVisible(false);
		layout.blueHero.setVisible(false);
		layout.lifeIcon.setVisible(false);
		layout.goldIcon.setVisible(false);
		layout.amountLabel.setVisible(false);
		switch (data.reward)
		{
			case GOLD:
				layout.goldIcon.setVisible(true);
				layout.amountLabel.setVisible(true);
				// The amount is shown with a plus sign. For example, 50 shows "+50".
				layout.amountLabel.setText("+" + data.amount);
				break;
			case LIFE:
				// Life rewards use the same amount label as gold; only the icon differs.
				layout.lifeIcon.setVisible(true);
				layout.amountLabel.setVisible(true);
				layout.amountLabel.setText("+" + data.amount);
				break;
			case SKIN:
				layout.redHero.setVisible(true);
				layout.blueHero.setVisible(true);
				layout.redSpine.getSkeleton().setSkin(data.skin.getSkinRed());
				layout.blueSpine.getSkeleton().setSkin(data.skin.getSkinBlue());
				break;
		}
		playRewardAnimation();

	}

	@Override
	public DialogIndex getIndex()
	{
		return DialogIndex.GET;
	}

	public final void playRewardAnimation()
	{
		// These instant actions are added before the sequence. Actions run in the order they were
		// added within a frame, so the frame is already at scale zero when the grow starts, and
		// the rewards start transparent.
		layout.contentGroup.addAction(Actions.scaleTo(0, 0, 0));
		layout.rewardGroup.addAction(Actions.fadeOut(0));

		SequenceAction sequence = new SequenceAction();

		// The sequence has no target set here; as an action on contentGroup it scales the frame to
		// full size in 0.3 s with an elastic overshoot.
		sequence.addAction(Actions.scaleTo(1, 1, .3f, Interpolation.elasticOut));

		// These two zero-delay steps run only after the grow finishes: the rewards fade in over
		// 0.3 s and the reward sound plays.
		sequence.addAction(new TimedAction(new TimedAction.Callback()
		{
			@Override
			public void run() { layout.rewardGroup.addAction(Actions.fadeIn(.3f)); }
		}, 0));

		sequence.addAction(new TimedAction(new TimedAction.Callback()
		{
			@Override
			public void run() { SoundManager.getInstance().playSound("sfx/spinReward.mp3"); }
		}, 0));
		layout.contentGroup.addAction(sequence);
	}
}
