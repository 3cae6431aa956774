/*
 * Passes Box2D begin and end contacts on to the StateComponent of the entities involved. For each
 * contact, the body of fixture A is checked first for an Entity in its user data, and body B is
 * checked only when A has none. notifyCollision then acts only when the other body also holds an
 * Entity. preSolve and postSolve do nothing.
 */
package app.util;

import app.entity.StateComponent;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

public class CollisionListener implements ContactListener {

    /**
     * When true, every begin and end contact prints a marker and the two body types to standard
     * output.
     */
    public boolean debugEnabled = false;

    public CollisionListener() {
    }

    @Override
    public void endContact(Contact contact) {
        if (debugEnabled)
            System.out.println("END");
        Fixture f1 = contact.getFixtureA();
        Fixture f2 = contact.getFixtureB();
        if (debugEnabled)
            System.out.println(f1.getBody().getType() + " has hit " + f2.getBody().getType());
        // Only one side is ever notified: if A holds an Entity, B is never taken as the first
        // party.
        if (f1.getBody().getUserData() instanceof Entity) {
            Entity e1 = (Entity) f1.getBody().getUserData();
            // The false marks the end of contact, which notifyCollision turns into an inactive
            // state.
            notifyCollision(e1, f2, false);
        }
        else if (f2.getBody().getUserData() instanceof Entity) {
            Entity e2 = (Entity) f2.getBody().getUserData();
            notifyCollision(e2, f1, false);
        }
    }

    @Override
    public void beginContact(Contact contact) {
        if (debugEnabled)
            System.out.println("BEGIN");
        Fixture f1 = contact.getFixtureA();
        Fixture f2 = contact.getFixtureB();
        if (debugEnabled)
            System.out.println(f1.getBody().getType() + " has hit " + f2.getBody().getType());  
        if (f1.getBody().getUserData() instanceof Entity) {
            Entity e1 = (Entity) f1.getBody().getUserData();
            notifyCollision(e1, f2, true);
        }
        else if (f2.getBody().getUserData() instanceof Entity) {
            Entity e2 = (Entity) f2.getBody().getUserData();
            notifyCollision(e2, f1, true);
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

    /**
     * Writes to e1's StateComponent if it has one, otherwise to e2's, and never to both. For a
     * player with a StateComponent touching a wall entity without one, the player gets target =
     * wall and active = touching. After an end contact, target still points at the last entity
     * while active is false.
     */
    public final void notifyCollision(Entity e1, Fixture f2, boolean touching) {
        if (f2.getBody().getUserData() instanceof Entity) {
            Entity e2 = (Entity) f2.getBody().getUserData();
            StateComponent state1 =
                e1.getComponent(StateComponent.class);
            StateComponent state2 =
                e2.getComponent(StateComponent.class);
            if (state1 != null) {
                state1.target = e2;
                state1.active = touching;
            }
            else if (state2 != null) {
                state2.target = e1;
                state2.active = touching;
            }
        }
    }
}
