/*
 * Ashley component that ties an entity to its Box2D physics body.
 */
package app.entity;

import com.badlogic.gdx.physics.box2d.Body;

import com.badlogic.ashley.core.Component;

public class BodyComponent implements Component {
    public Body body;

}
