/*
 * Config row for one wheel segment, pairing a reward kind, read through getItem, with its amount.
 */
package com.quatelio.fireice.config.spinCf;

import com.quatelio.fireice.config.common.RewardType;

import java.io.Serializable;

public class SpinCfR implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private int item;
	private int amount;

	public SpinCfR() {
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
}
