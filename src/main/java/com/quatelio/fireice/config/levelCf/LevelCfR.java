/*
 * Level record holding an ID, a map string, a skin number and an isRed value stored as an int.
 */
package com.quatelio.fireice.config.levelCf;

import java.io.Serializable;

public class LevelCfR implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String map;
	private int skin;
	private int isRed;
	
	public LevelCfR(){
		super();
	}

	
	public int getId() {
		return id;
	}

	public int getIsRed() {
		return isRed;
	}
	
	public String getMap() {
		return map;
	}

	/**
	 * skin has no setter, so it keeps the value it was deserialized with; the no-arg constructor
	 * leaves it 0.
	 */
	public int getSkin() {
		return skin;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsRed(int isRed) {
		this.isRed = isRed;
	}
	
	public void setMap(String map) {
		this.map = map;
	}
}
