/*
 * Reward kinds; DailyCfR maps its stored int to these by ordinal, so their order matters.
 */
package com.quatelio.fireice.config.common;

public enum RewardType {

	GOLD,
	LIFE, 
	SKIN
	
}
