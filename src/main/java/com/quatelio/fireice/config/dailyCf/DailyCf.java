/*
 * Table of daily reward records with lookup by ID.
 */
package com.quatelio.fireice.config.dailyCf;

import com.quatelio.fireice.config.base.BYDataTable;

import java.util.List;

public class DailyCf extends BYDataTable<DailyCfR>{
	private static final long serialVersionUID = 1L;

	public DailyCf() {
		super();
	}
	
	public List<DailyCfR> getAll() {
		return records;
	}

	/**
	 * Tries index id-1 first; if that record's ID differs, it scans all records and keeps the last
	 * match. IDs outside 1..size give null even when present, e.g. ID 10 in a five-record table.
	 */
	public DailyCfR getById(int id) {
		DailyCfR daily = null;
		if (id > 0 && id <= records.size()) {
			daily = records.get(id - 1);
			if (daily.getId() != id) {
				daily = null;
				for (DailyCfR record : records) {
					if (record.getId() == id) {
						daily = record;
					}
				}
			}
		}
		return daily;
	}

	public DailyCf(List<DailyCfR> records) {
		super(records);
	}
}
