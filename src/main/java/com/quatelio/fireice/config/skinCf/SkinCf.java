/*
 * Table of skin records that filters by SkinType and picks a random skin the player does not own
 * yet. The picking methods read ownership from the GameState singleton, so it must be ready before
 * they are called. ID lookup uses the same index-then-scan approach as the other tables.
 */
package com.quatelio.fireice.config.skinCf;

import com.quatelio.fireice.config.base.BYDataTable;

import app.playerdata.GameState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SkinCf extends BYDataTable<SkinCfR>{
	private static final long serialVersionUID = 1L;

	public SkinCf() {
		super();
	}
	
	public List<SkinCfR> getAll() {
		return records;
	}
	
	/**
	 * Draws uniformly from unowned gold skins and returns null when every gold skin is owned or
	 * none exist; with three gold skins and one owned, each of the other two comes back half the
	 * time.
	 */
	public SkinCfR getAvailableGoldSkin(){
		ArrayList<SkinCfR> skins = new ArrayList<SkinCfR>(getSkinByType(SkinType.GOLD));
		ArrayList<SkinCfR> result = new ArrayList<SkinCfR>();
		
		for (SkinCfR s : skins) {
			if(!GameState.getInstance().ownsSkin(s.getId())){
				result.add(s);
			}
		}
		if(result.size() > 0){
			return result.get(new Random().nextInt(result.size()));
		}
		return null;
	}
	
	/**
	 * Same selection as getAvailableGoldSkin, but over PREMIUM skins.
	 */
	public SkinCfR getAvailablePreSkin(){
		ArrayList<SkinCfR> skins = new ArrayList<SkinCfR>(getSkinByType(SkinType.PREMIUM));
		ArrayList<SkinCfR> result = new ArrayList<SkinCfR>();
		
		for (SkinCfR s : skins) {
			if(!GameState.getInstance().ownsSkin(s.getId())){
				result.add(s);
			}
		}
		if(result.size() > 0){
			return result.get(new Random().nextInt(result.size()));
		}
		return null;
	}
	
	/**
	 * Index id-1 first, then a scan that keeps the last match; IDs outside 1..size give null.
	 */
	public SkinCfR getSkinById(int id) {
		SkinCfR skin = null;
		if (id > 0 && id <= records.size()) {
			skin = records.get(id - 1);
			if (skin.getId() != id) {
				skin = null;
				for (SkinCfR record : records) {
					if (record.getId() == id) {
						skin = record;
					}
				}
			}
		}
		return skin;
	}

	/**
	 * Compares the stored int with the enum ordinal, so skinType 2 matches GOLD; the list is new
	 * and follows the order of records.
	 */
	public List<SkinCfR> getSkinByType(SkinType type) {
		List<SkinCfR> list = new ArrayList<SkinCfR>();
		for (SkinCfR skin : records) {
			if (skin.getSkinType() == type.ordinal())
				list.add(skin);
		}
		return list;
	}

	public SkinCf(List<SkinCfR> records) {
		super(records);
	}
}
