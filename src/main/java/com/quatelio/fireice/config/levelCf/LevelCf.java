/*
 * Table of level records, looked up by ID.
 */
package com.quatelio.fireice.config.levelCf;

import com.quatelio.fireice.config.base.BYDataTable;

import java.util.List;

public class LevelCf extends BYDataTable<LevelCfR>{
	private static final long serialVersionUID = 1L;

	public LevelCf() {
		super();
	}
	
	public List<LevelCfR> getAll() {
		return records;
	}

	/**
	 * ID 4 normally sits at index 3; when it doesn't, a full scan returns the last record with ID
	 * 4. IDs below 1 or above the record count give null.
	 */
	public LevelCfR getLevelById(int id) {
		LevelCfR level = null;
		if (id > 0 && id <= records.size()) {
			level = records.get(id - 1);
			if (level.getId() != id) {
				level = null;
				for (LevelCfR record : records) {
					if (record.getId() == id) {
						level = record;
					}
				}
			}
		}
		return level;
	}

	public LevelCf(List<LevelCfR> records) {
		super(records);
	}
}
