/*
 * Runs per-entity behaviours each frame: for every entity with an ItemListComponent, each Behavior
 * in its entries list is run in order with the engine, the entity and the frame delta.
 */
package app.world;

import game.behavior.Behavior;
import app.entity.ItemListComponent;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;

public class ScriptSystem extends IteratingSystem {

    public ComponentMapper<ItemListComponent> scriptMapper =
            ComponentMapper.getFor(ItemListComponent.class);

    public ScriptSystem() {
        super(Family.one(ItemListComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        ItemListComponent comp = scriptMapper.get(entity);
        // List order is execution order, so an earlier behaviour's changes to the entity are
        // visible to later ones in the same frame.
        for (Behavior behavior : comp.entries) {
            behavior.run(getEngine(), entity, deltaTime);
        }
    }
}
