package app.entity;

import app.engine.ecs.core.SpawnContext;
import game.behavior.Behavior;

import java.util.ArrayList;

/**
 * Behavior entries kept in insertion order; the list starts empty, not null.
 */
public class ItemListComponent implements SpawnContext {
    public ArrayList<Behavior> entries = new ArrayList<>();

}
