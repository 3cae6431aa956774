/*
 * Table of pet records with the same ID lookup as the other config tables.
 */
package com.quatelio.fireice.config.petCf;

import com.quatelio.fireice.config.base.BYDataTable;

import java.util.List;

public class PetCf extends BYDataTable<PetCfR>{
	private static final long serialVersionUID = 1L;

	public PetCf() {
		super();
	}
	
	public List<PetCfR> getAll() {
		return records;
	}

	/**
	 * Checks index id-1 first and falls back to a scan that keeps the last matching ID;
	 * out-of-range IDs return null without scanning.
	 */
	public PetCfR getPetById(int id) {
		PetCfR pet = null;
		if (id > 0 && id <= records.size()) {
			pet = records.get(id - 1);
			if (pet.getId() != id) {
				pet = null;
				for (PetCfR record : records) {
					if (record.getId() == id) {
						pet = record;
					}
				}
			}
		}
		return pet;
	}

	public PetCf(List<PetCfR> records) {
		super(records);
	}

}
