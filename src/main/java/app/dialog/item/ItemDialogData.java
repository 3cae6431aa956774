/*
 * Carries what ItemDialog.refresh reads: a type code, a skin, and a completion callback.
 */
package app.dialog.item;

import com.quatelio.fireice.config.skinCf.SkinCfR;

import app.dialog.base.DialogData;
import app.event.util.TimedAction;

public class ItemDialogData extends DialogData
{
	public int type;
	public SkinCfR skin;
	public TimedAction.Callback onWatchComplete;
}
