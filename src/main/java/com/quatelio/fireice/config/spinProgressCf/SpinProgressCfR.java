/*
 * Config row for one milestone, pairing a required spin total with a reward kind and an amount.
 */
package com.quatelio.fireice.config.spinProgressCf;

import com.quatelio.fireice.config.common.RewardType;

import java.io.Serializable;

/**
 * A milestone reached after require spins in total.
 */
public class SpinProgressCfR implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private int require;
	private int item;
	private int amount;

	public SpinProgressCfR() {
		super();
	}

	public int getAmount() {
		return amount;
	}

	public int getId() {
		return id;
	}

	/**
	 * item is a RewardType ordinal, as in DailyCfR.
	 */
	public RewardType getItem() {
		// An item outside 0 to values().length-1 throws ArrayIndexOutOfBoundsException.
		return RewardType.values()[item];
	}

	public int getRequire() {
		return require;
	}
}
