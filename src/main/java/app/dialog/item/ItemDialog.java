/*
 * Shows a dialog that offers one reward for watching a rewarded ad. The constructor wires the
 * watch and exit buttons of an ItemDialogLayout, and refresh stores the ItemDialogData and shows
 * only the visuals for its type. The watch callbacks read the data field when they fire, so they
 * act on whatever refresh stored last.
 */
package app.dialog.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.quatelio.fireice.dialog.base.DialogIndex;

import app.dialog.base.Dialog;
import app.dialog.base.DialogData;
import app.dialog.base.DialogManager;
import app.event.util.TimedAction;
import app.util.GameEvents;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ItemDialog extends Dialog
{
	public ItemDialogData data;
	public ItemDialogLayout layout;

	public ItemDialog()
	{
		layout = new ItemDialogLayout();

		layout.watchButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The first callback runs the data's onWatchComplete and then hides the dialog.
				// The second callback only hides it, so no reward is granted on that path.
				GameEvents.showRewardedAd(new TimedAction.Callback()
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
		layout.exitButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				DialogManager.getInstance().hide(DialogIndex.ITEM);
			}
		});
		addActor(layout);
	}

	@Override
	public void refresh(DialogData dialogData)
	{
		// A null argument leaves every visual as it was, because the whole branch below is
		// skipped.
		data = (ItemDialogData)dialogData;
		if(data != null)
		{
			// Everything is hidden first so that switching types never leaves the previous type's
			// visuals on screen. A type other than 0, 1 or 2 shows nothing and keeps the old label
			// text.
			layout.redGroup.setVisible(false);
			layout.blueGroup.setVisible(false);
			layout.lifeIcon.setVisible(false);
			layout.lifeAmountLabel.setVisible(false);
			layout.magnetIcon.setVisible(false);
			switch (data.type)
			{
				case 0:
					layout.watchVideoLabel.setText("Watch video to grant magnet");
					layout.magnetIcon.setVisible(true);
					break;
				case 1:
					layout.watchVideoLabel.setText("Watch video to get 2 life");
					layout.lifeIcon.setVisible(true);
					layout.lifeAmountLabel.setVisible(true);
					break;
				case 2:
					layout.watchVideoLabel.setText("Watch video to try skin");
					layout.redGroup.setVisible(true);
					layout.blueGroup.setVisible(true);
					// Type 2 needs data.skin to be set, since both skeletons read their skin names
					// from it.
					layout.redSpine.getSkeleton().setSkin(data.skin.getSkinRed());
					layout.blueSpine.getSkeleton().setSkin(data.skin.getSkinBlue());
					break;
			}
		}
	}

	@Override
	public DialogIndex getIndex() { return DialogIndex.ITEM; }
}
