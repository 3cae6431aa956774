package app.entity;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;
import game.behavior.Behavior;

import java.util.ArrayList;

/**
 * Behavior entries kept in insertion order; the list starts empty, not null.
 */
public class ItemListComponent implements Component, Pool.Poolable {
    public ArrayList<Behavior> entries = new ArrayList<>();

    // The PooledEngine hands freed components to the next level: its behaviours go with the old entity.
    @Override
    public void reset() {
        entries.clear();
    }
}
