package app.dialog.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.quatelio.fireice.dialog.base.DialogIndex;

import app.dialog.base.Dialog;
import app.dialog.base.DialogCallback;
import app.dialog.base.DialogManager;
import app.event.util.TimedAction;
import app.util.GameEvents;
import e.b.b.x.a.j.c_2;

public class ItemDialog extends Dialog
{
	public ItemDialogData data;
	public ItemDialogLayout layout;

	public ItemDialog()
	{
		layout = new ItemDialogLayout();

		layout.watchButton.m(new c_2()
		{
			@Override
			public void l(InputEvent event, float x, float y)
			{
				// The first callback grants the item through onWatchComplete and then hides. The
				// second only hides, with no grant.
				GameEvents.showInterstitial(new TimedAction.Callback()
				{
					@Override
					public void run()
					{
						data.onWatchComplete.run();
						DialogManager.getInstance().hide(DialogIndex.ITEM);
					}
				}, new TimedAction.Callback()
				{
					@Override
					public void run()
					{
						DialogManager.getInstance().hide(DialogIndex.ITEM);
					}
				});
			}
		});
		layout.exitButton.m(new c_2()
		{
			@Override
			public void l(InputEvent event, float x, float y)
			{
				DialogManager.getInstance().hide(DialogIndex.ITEM);
			}
		});
		u0(layout);
	}

	@Override
	public void applyRewardStatus(DialogCallback cb)
	{
		data = (ItemDialogData)cb;
		// With null data nothing is reset, and the widgets keep their earlier state.
		if(data != null)
		{
			layout.redGroup.o0(false);
			layout.blueGroup.o0(false);
			layout.lifeIcon.o0(false);
			layout.lifeAmountLabel.o0(false);
			layout.magnetIcon.o0(false);
			// Type codes are 0 magnet, 1 life, 2 skin. Any other value leaves every item widget at
			// false and keeps the previous label text.
			switch (data.type)
			{
				case 0:
					layout.watchVideoLabel.F0("Watch video to grant magnet");
					layout.magnetIcon.o0(true);
					break;
				case 1:
					layout.watchVideoLabel.F0("Watch video to get 2 life");
					layout.lifeIcon.o0(true);
					layout.lifeAmountLabel.o0(true);
					break;
				case 2:
					layout.watchVideoLabel.F0("Watch video to try skin");
					layout.redGroup.o0(true);
					layout.blueGroup.o0(true);
					// Skin is read only for type 2, so the other types may leave it null.
					layout.redSpine.x0().l(data.skin.getSkinRed());
					layout.blueSpine.x0().l(data.skin.getSkinBlue());
					break;
			}
		}
	}

	@Override
	public DialogIndex getIndex() { return DialogIndex.ITEM; }
}
