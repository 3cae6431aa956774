package app.dialog.reward;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.quatelio.fireice.dialog.base.DialogIndex;

import app.audio.SoundManager;
import app.dialog.base.Dialog;
import app.dialog.base.DialogCallback;
import app.dialog.base.DialogManager;
import app.event.util.TimedAction;
import app.model.reward.RewardSlot;
import e.b.b.u.d_2;
import e.b.b.x.a.h.a;
import e.b.b.x.a.h.e_2;
import e.b.b.x.a.h.j_2;
import e.b.b.x.a.j.c_2;

/**
 * Shows one RewardSlot at a time. Slots linked through next are stepped through by presses of the
 * exit button.
 */
public class RewardDialog extends Dialog
{
	public RewardSlot data;
	public RewardDialogLayout layout;

	public RewardDialog()
	{
		layout = new RewardDialogLayout();

		layout.exitButton.m(new c_2()
		{
			@Override
			public void l(InputEvent event, float x, float y)
			{
				// Each press shows the next slot if there is one. The dialog is hidden only after
				// the last slot, or when no slot is set. The sound plays on every press either
				// way.
				if(data != null)
				{
					if(data.next != null)
					{
						applyRewardStatus(data.next);
					}
					else DialogManager.getInstance().hide(getIndex());
				}
				else DialogManager.getInstance().hide(getIndex());
				SoundManager.getInstance().playSound("sfx/uiNo.mp3");
			}
		});
		u0(layout);
	}

	@Override
	public void applyRewardStatus(DialogCallback cb)
	{
		data = (RewardSlot)cb;
		// A null slot returns before the reset, so the widgets keep their state from the previous
		// call.
		if(data == null) return;
		// All five reward widgets get false first, so no branch inherits a true from an earlier
		// slot of another type.
		layout.redHero.o0(false);
		layout.blueHero.o0(false);
		layout.lifeIcon.o0(false);
		layout.goldIcon.o0(false);
		layout.goldAmountLabel.o0(false);
		switch (data.reward)
		{
			case GOLD:
				layout.goldIcon.o0(true);
				layout.goldAmountLabel.o0(true);
				layout.goldAmountLabel.F0("+" + data.amount);
				break;
			case LIFE:
				// Life rewards reuse the gold amount label; only the icon differs.
				layout.lifeIcon.o0(true);
				layout.goldAmountLabel.o0(true);
				layout.goldAmountLabel.F0("+" + data.amount);
				break;
			case SKIN:
				layout.redHero.o0(true);
				layout.blueHero.o0(true);
				layout.redSpine.x0().l(data.skin.getSkinRed());
				layout.blueSpine.x0().l(data.skin.getSkinBlue());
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
		// Starting values are set before the sequence is built, so every replay begins from the
		// same state.
		layout.contentGroup.k(a.k(0, 0, 0));
		layout.rewardGroup.k(a.d(0));

		e_2 sequence = new j_2();

		sequence.g(a.l(1, 1, .3f, d_2.L));

		sequence.g(new TimedAction(new TimedAction.Callback()
		{
			@Override
			public void run() { layout.rewardGroup.k(a.c(.3f)); }
		}, 0));

		sequence.g(new TimedAction(new TimedAction.Callback()
		{
			@Override
			public void run() { SoundManager.getInstance().playSound("sfx/spinReward.mp3"); }
		}, 0));
		layout.contentGroup.k(sequence);
	}
}
