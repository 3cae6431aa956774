/*
 * Plain save record with public fields and no logic. The collections start empty, while login and
 * setting start null and must be created before use.
 */
package com.quatelio.fireice.data.dataSchema;

import app.geom.Coord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Saved as JSON by DataStore, whose paths name these public fields. Maps are keyed "K_<id>".
 */
public class PlayerData {
	public int currentLv;
	public int gold;
	public int life;
	public int currentSkin;
	public int currentPet;
	public int savedGold;
	public int spinCount;
	public int spinCountReward;
	public long lastLuckySpinTime;
	/**
	 * Seconds, like lastLuckySpinTime.
	 */
	public long goldTime;
	public boolean isRate;
	public LoginData login;
	public SettingData setting;
	public ArrayList<Integer> ownedSkin = new ArrayList<Integer>();
	public List<Integer> ownedPet = new ArrayList<Integer>();
	public List<Integer> rescueSkin = new ArrayList<Integer>();
	public HashMap<String, Integer> petAds = new HashMap<String, Integer>();
	/**
	 * Map values are Coord objects, and keys follow the K_<id> form, for example "K_7" for id 7.
	 */
	public HashMap<String, Coord> gifts = new HashMap<String, Coord>();
}
