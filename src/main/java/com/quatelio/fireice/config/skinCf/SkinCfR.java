/*
 * Skin record: an ID, a requireAds value, a type stored as an int, and separate red and blue skin
 * strings.
 */
package com.quatelio.fireice.config.skinCf;

import java.io.Serializable;

public class SkinCfR implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int id;
	private int requireAds;
	/**
	 * Matched against SkinType.ordinal() in SkinCf.getSkinByType, so 0 is PREMIUM, 1 RESCUE and 2
	 * GOLD; any other value matches no type.
	 */
	private int skinType;
	private String skinRed;
	private String skinBlue;
	
	public SkinCfR(){
		super();
	}

	public int getId() {
		return id;
	}

	public int getRequireAds() {
		return requireAds;
	}

	public String getSkinBlue() {
		return skinBlue;
	}

	public String getSkinRed() {
		return skinRed;
	}

	public int getSkinType() {
		return skinType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRequireAds(int requireAds) {
		this.requireAds = requireAds;
	}

	public void setSkinBlue(String skinBlue) {
		this.skinBlue = skinBlue;
	}

	public void setSkinRed(String skinRed) {
		this.skinRed = skinRed;
	}

	public void setSkinType(int skinType) {
		this.skinType = skinType;
	}
}
