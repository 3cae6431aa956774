/*
 * Read-only pet config row. Its private fields are exposed only through getters, and no setter or
 * filling constructor exists, so the values must come from serialization or reflection.
 */
package com.quatelio.fireice.config.petCf;

import java.io.Serializable;

/**
 * skin is an animation name in spine/pet; gold is paid every 30 seconds; ads is the number of
 * ads that unlocks the pet, 0 when ads cannot unlock it.
 */
public class PetCfR implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private int gold;
	private String skin;
	private int ads;
	private String name;
	private String description;

	public PetCfR() {
		super();
	}

	public int getAds() {
		return ads;
	}

	public String getDescription() {
		return description;
	}

	public int getGold() {
		return gold;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSkin() {
		return skin;
	}
}
