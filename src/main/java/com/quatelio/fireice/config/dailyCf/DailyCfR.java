/*
 * One daily reward record: an ID, a reward kind stored as an int, and an amount.
 */
package com.quatelio.fireice.config.dailyCf;

import com.quatelio.fireice.config.common.RewardType;

import java.io.Serializable;

public class DailyCfR implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private int id;
	private int reward;
	private int amount;
	
	public DailyCfR() {
		super();
	}

	public int getAmount() {
		return amount;
	}
	
	public int getId() {
		return id;
	}

	public RewardType getReward() {
		// reward indexes RewardType.values(), so 0 is GOLD and 2 is SKIN; a value outside 0..2
		// throws ArrayIndexOutOfBoundsException.
		return RewardType.values()[reward];
	}
}
