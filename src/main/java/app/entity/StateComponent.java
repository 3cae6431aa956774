/*
 * Ashley component holding an active flag and an optional target entity.
 */
package app.entity;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Component;

public class StateComponent implements Component {
    public boolean active;
    public Entity target;
}
