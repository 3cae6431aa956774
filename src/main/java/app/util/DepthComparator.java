/*
 * Orders entities by the z of their TransformComponent position, lowest first, so they can be
 * sorted by depth.
 */
package app.util;

import app.entity.TransformComponent;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

import java.util.Comparator;

public class DepthComparator implements Comparator<Entity> {

    public ComponentMapper<TransformComponent> depthMapper = ComponentMapper.getFor(TransformComponent.class);

    @Override
    public int compare(Entity e1, Entity e2) {
        // Both entities need a TransformComponent, because the mapper returns null for an entity
        // without one.
        float z1 = depthMapper.get(e1).position.z;
        float z2 = depthMapper.get(e2).position.z;

        int depthOrder;
        if (z1 > z2) {
            depthOrder = 1;
        } else if (z1 < z2) {
            depthOrder = -1;
        } else {
            depthOrder = 0;
        }
        return depthOrder;
    }
}
