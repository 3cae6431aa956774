/*
 * Creates one entity with a transform and a display component, but no body, that shows a tutorial
 * graphic at the map object's position, with the texture chosen by its "Type" property.
 */
package app.level.builders;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;

import app.entity.CharacterComponent;
import app.entity.TransformComponent;

public class TutorialFactory {

    /**
     * Type 1 to 4 picks the texture. Other values leave region unassigned here, but the
     * entity is still added.
     */
    public static void createTutorial(LevelBuildContext context){
        //create a tutorial graphic.
        int type = Integer.parseInt(context.mapObject.getProperties().get("Type").toString());
        Engine engine = context.engine;
        Entity e = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        transform.position.x = context.position.x;
        transform.position.y = context.position.y;
        character.mode = 1;
        switch(type){
            case 1:
                character.region = context.assets.loadRegion("tutorialPoolRed.png");
                break;
            case 2:
                character.region = context.assets.loadRegion("tutorialPoolBlue.png");
                break;
            case 3:
                character.region = context.assets.loadRegion("tutorialPool.png");
                break;
            case 4:
                character.region = context.assets.loadRegion("images/tutorialRock.png");
                // Only type 4 sets a depth; the other types keep the z that createComponent
                // returned.
                transform.position.z = 12.0f;
                break;
        }
        e.add(transform);
        e.add(character);
        engine.addEntity(e);
    }

}
