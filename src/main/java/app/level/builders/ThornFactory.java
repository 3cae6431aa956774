/*
 * Builds a row of thorns from a map object. Each thorn is a kinematic box body with its own
 * Elevator, and all of the Elevators are gathered in one ElevatorSequencer held by a separate
 * entity. createThorns reads IsDown, Scale and Num, then calls createThorn once per thorn with the
 * shared context position. createThorn moves that position left by the thorn's width, so the
 * thorns are laid side by side and the context's vector ends at the far left of the row.
 */
package app.level.builders;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.entity.TransformComponent;
import game.behavior.Elevator;
import game.behavior.ElevatorSequencer;

public class ThornFactory {

    public static void createThorns(LevelBuildContext context){
        Engine engine = context.engine;
        //create a row of thorns
        String isDownArg = context.mapObject.getProperties().get("IsDown").toString();
        String scaleArg = context.mapObject.getProperties().get("Scale").toString();
        // A count of 0 or less creates no thorns, but the sequencer entity is still added.
        int count = Integer.parseInt(context.mapObject.getProperties().get("Num").toString());
        boolean isDown = Boolean.parseBoolean(isDownArg.trim());
        // Scale is a percentage: 150 gives 1.5, and anything below 100 is raised to 1.
        float scale = Integer.parseInt(scaleArg) / 100f;
        if(scale < 1f) scale = 1f;
        Entity e = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        ItemListComponent list = engine.createComponent(ItemListComponent.class);
        ElevatorSequencer sequencer = new ElevatorSequencer();
        list.entries.add(sequencer);
        Vector2 trans = context.position;
        // each thorn shifts trans.x by its own width
        for(int i = 0; i < count; i++){
            sequencer.elevators.add(createThorn(trans, context, isDown, scale));
        }
        e.add(list);
        e.add(transform);
        engine.addEntity(e);
    }

    public static Elevator createThorn(Vector2 trans, LevelBuildContext context, boolean isDown, float scale){
        Engine engine = context.engine;
        Entity e = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.scale.set(scale, scale);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        BodyComponent body = engine.createComponent(BodyComponent.class);
        character.region = context.assets.loadRegion("thorn.png");
        character.mode = 1;
        // A 32 px wide thorn at scale 1.5 is 0.48 wide in world units.
        float pw = character.region.getRegionWidth() * 0.01f * transform.scale.x;
        float ph = character.region.getRegionHeight() * 0.01f * transform.scale.y;
        // The centre is raised by half the height so the thorn's base sits on trans.y.
        Body b = context.factory.createBox(trans.x, trans.y + ph / 2, pw, ph, 5, BodyDef.BodyType.KinematicBody);
        body.body = b;
        // Downward thorns are turned by pi radians (180 degrees) about their centre.
        if(isDown) body.body.setTransform(b.getPosition(), MathUtils.PI);
        ItemListComponent list = engine.createComponent(ItemListComponent.class);
        Elevator elevator = new Elevator();
        elevator.body = body;
        list.entries.add(elevator);
        TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
        typeComponent.type = 17;
        body.body.setUserData(e);

        e.add(typeComponent);
        e.add(body);
        e.add(transform);
        e.add(list);
        e.add(character);
        engine.addEntity(e);
        // Moves the shared vector left, not right: starting at x 5.0 with a width of 0.48, the
        // next thorn is placed at 4.52.
        trans.x -= pw;
        return elevator;
    }

}
