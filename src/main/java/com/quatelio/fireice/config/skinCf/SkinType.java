/*
 * Skin categories; SkinCf matches records by ordinal, so reordering these changes which records
 * each type selects.
 */
package com.quatelio.fireice.config.skinCf;

public enum SkinType {
	
	PREMIUM,
	RESCUE,
	GOLD

}
