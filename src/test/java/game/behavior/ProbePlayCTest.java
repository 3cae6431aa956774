package game.behavior;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import org.junit.Test;

import app.entity.*;
import game.level.LevelTestBase;

public class ProbePlayCTest extends LevelTestBase {
    <T extends Behavior> T find(Class<T> c, int n) {
        int i = 0;
        for (Entity e : game.levelScreen.systems.getEntitiesFor(Family.all(ItemListComponent.class).get()))
            for (Behavior b : e.getComponent(ItemListComponent.class).entries)
                if (c.isInstance(b) && i++ == n) return c.cast(b);
        return null;
    }
    void dump(String s) {
        RopeBehavior r = find(RopeBehavior.class, 0);
        AimTracker a = find(AimTracker.class, 0);
        OrbitRotator o = find(OrbitRotator.class, 0);
        WaypointMover m = find(WaypointMover.class, 0);
        WaypointFollower f = find(WaypointFollower.class, 0);
        System.out.println(s + " rope " + r.anchor.body.getPosition() + " ang " + r.owner.angle + " ends " + r.firstEnd.angle + "/" + r.secondEnd.angle
            + " | hang " + a.source.body.getPosition() + " arms " + a.primaryArm.angle + "/" + a.secondaryArm.angle
            + " | orbit " + o.bodies.get(0).body.getPosition() + " orb0 " + o.orbiters.get(0).angle
            + " | mover " + m.trigger.body.getPosition() + " idx " + m.index
            + " | saw " + f.body.body.getPosition() + " idx " + f.index + " rot " + f.body.body.getAngle());
    }
    @Test
    public void plats() {
        app.dialog.base.DialogManager.getInstance().hide(com.quatelio.fireice.dialog.base.DialogIndex.DAILY);
        play(2);
        Entity red = player(true);
        InteractionState st = red.getComponent(InteractionState.class);
        MovingPlatform mp = find(MovingPlatform.class, 0);
        com.badlogic.gdx.physics.box2d.Body b = red.getComponent(BodyComponent.class).body;
        System.out.println("free " + mp.track.body.getPosition() + " start " + mp.start + " end " + mp.end);
        b.setTransform(mp.track.body.getPosition().x, mp.track.body.getPosition().y + 1.2f, 0); b.setLinearVelocity(0,0);
        for (int k = 0; k < 10; k++) { frames(6); System.out.println("free " + mp.track.body.getPosition() + " player " + b.getPosition() + " ride " + (st.rideBehavior == mp)); }
        SensorToggle one = null;
        for (int n = 0; (one = find(SensorToggle.class, n)) != null; n++) if (find(SensorToggle.class, n).world.getComponent(LivesComponent.class).lives == 11 && !(one instanceof WaypointMover)) break;
        System.out.println("oneway " + one.trigger.body.getPosition() + " sensor " + one.trigger.body.getFixtureList().first().isSensor());
        com.badlogic.gdx.math.Vector2 p = one.trigger.body.getPosition();
        b.setTransform(p.x, p.y - 1.3f, 0); b.setLinearVelocity(0, 9);
        for (int k = 0; k < 12; k++) { frames(3); System.out.println("one player " + b.getPosition() + " vy " + b.getLinearVelocity().y + " sensor " + one.trigger.body.getFixtureList().first().isSensor() + " ride " + (st.rideBehavior == one)); }
    }
    @Test
    public void pets() {
        app.dialog.base.DialogManager.getInstance().hide(com.quatelio.fireice.dialog.base.DialogIndex.DAILY);
        app.playerdata.GameState.getInstance().setCurrentPet(2);
        play(2);
        Entity red = player(true);
        ChaseBehavior pet = find(ChaseBehavior.class, 0);
        System.out.println("pet anim " + pet.world.getComponent(CharacterComponent.class).animationState.getCurrent(0).getAnimation().getName() + " pos " + pet.owner.position + " target " + pet.target.position + " flipped " + pet.owner.flipped);
        com.badlogic.gdx.physics.box2d.Body b = red.getComponent(BodyComponent.class).body;
        b.setTransform(20f, 4.2f, 0); b.setLinearVelocity(0,0);
        frames(30);
        System.out.println("pet2 coins " + app.util.GameConfig.coins + " pet " + pet.owner.position);
        app.playerdata.GameState.getInstance().setCurrentPet(3);
        play(2);
        red = player(true);
        b = red.getComponent(BodyComponent.class).body;
        for (int k = 0; k < 2; k++) {
            b.setTransform(41f, 3.4f, 0);
            frames(5);
            System.out.println("death " + k + " lives " + app.playerdata.GameState.getInstance().getLife() + " special3 " + red.getComponent(InteractionState.class).specialThree + " pos " + b.getPosition() + " active " + b.isActive());
            frames(90);
            System.out.println("  after lives " + app.playerdata.GameState.getInstance().getLife() + " pos " + b.getPosition() + " active " + b.isActive());
        }
    }
    @Test
    public void level6() {
        app.dialog.base.DialogManager.getInstance().hide(com.quatelio.fireice.dialog.base.DialogIndex.DAILY);
        play(6);
        Entity red = player(true), blue = player(false);
        KeyCageBehavior cage = find(KeyCageBehavior.class, 0);
        red.getComponent(InteractionState.class).collected = true;
        blue.getComponent(InteractionState.class).collected = true;
        red.getComponent(BodyComponent.class).body.setTransform(49f, 4.2f, 0);
        frames(10);
        System.out.println("red only: left " + cage.hasLeftKey + " right " + cage.hasRightKey + " opened " + cage.opened + " leftTaken " + cage.leftTaken + " rightTaken " + cage.rightTaken);
        blue.getComponent(BodyComponent.class).body.setTransform(51f, 4.2f, 0);
        frames(10);
        System.out.println("both: left " + cage.hasLeftKey + " right " + cage.hasRightKey + " opened " + cage.opened + " door " + cage.doorLink.flipped + " celebr " + red.getComponent(InteractionState.class).celebrating);
        for (int k = 0; k < 12; k++) { frames(30); System.out.println("t " + k + " screen " + game.getScreen().getClass().getSimpleName() + " view " + app.view.ViewManager.getInstance().currentView.getIndex()); }
        app.view.rescue.RescueView rv = (app.view.rescue.RescueView) app.view.ViewManager.getInstance().currentView;
        System.out.println("rescue skin " + rv.skin.getId() + " owned " + app.playerdata.GameState.getInstance().ownsSkin(4) + " dialogs " + app.dialog.base.DialogManager.getInstance().openQueue);
        click(rv.greenButton); frames(30);
        System.out.println("after get owned " + app.playerdata.GameState.getInstance().ownsSkin(4) + " view " + app.view.ViewManager.getInstance().currentView.getIndex() + " calls " + ads.calls);
    }
    @Test
    public void level3() {
        app.dialog.base.DialogManager.getInstance().hide(com.quatelio.fireice.dialog.base.DialogIndex.DAILY);
        play(3);
        Entity red = player(true), blue = player(false);
        com.badlogic.gdx.physics.box2d.Body b = red.getComponent(BodyComponent.class).body;
        b.setTransform(16f, 6.7f, 0);
        frames(10);
        System.out.println("magnet red " + red.getComponent(InteractionState.class).magnetized + " blue " + blue.getComponent(InteractionState.class).magnetized
           + " anim " + red.getComponent(CharacterComponent.class).animationState.getCurrent(0).getAnimation().getName()
           + " dialogs " + app.dialog.base.DialogManager.getInstance().openQueue);
        CountdownBehavior cd = (CountdownBehavior) red.getComponent(ItemListComponent.class).entries.get(0);
        System.out.println("elapsed " + cd.elapsed);
        cd.elapsed = 59.5f;
        frames(30);
        System.out.println("after 60 magnet red " + red.getComponent(InteractionState.class).magnetized + " blue " + blue.getComponent(InteractionState.class).magnetized);
        b.setTransform(54f, 6.7f, 0);
        frames(20);
        app.dialog.item.ItemDialog d = (app.dialog.item.ItemDialog) app.dialog.base.DialogManager.getInstance().dialogs.get(com.quatelio.fireice.dialog.base.DialogIndex.ITEM);
        System.out.println("skin dialog visible " + d.isVisible() + " type " + d.data.type + " skin " + d.data.skin.getId() + " queue " + app.dialog.base.DialogManager.getInstance().openQueue);
        b.setTransform(50f, 6.7f, 0);
        click(d.layout.watchButton);
        System.out.println("skins red " + red.getComponent(CharacterComponent.class).renderer.getSkin().getName() + " blue " + blue.getComponent(CharacterComponent.class).renderer.getSkin().getName() + " visible " + d.isVisible() + " calls " + ads.calls);
    }
    @Test
    public void level2() {
        app.dialog.base.DialogManager.getInstance().hide(com.quatelio.fireice.dialog.base.DialogIndex.DAILY);
        play(2);
        game.levelScreen.playerController.activeSide = true;
        Entity red = player(true);
        InteractionState st = red.getComponent(InteractionState.class);
        TimerComponent tm = red.getComponent(TimerComponent.class);
        com.badlogic.gdx.physics.box2d.Body b = red.getComponent(BodyComponent.class).body;
        MovingSensorBehavior rock = find(MovingSensorBehavior.class, 0);
        System.out.println("rock " + rock.owner.position);
        b.setTransform(13.8f, 4.2f, 0);
        frames(10);
        for (int k = 0; k < 6; k++) {
            game.levelScreen.player.keyDown(com.badlogic.gdx.Input.Keys.RIGHT);
            frames(5);
            System.out.println("rock " + rock.owner.position + " player " + b.getPosition() + " stage " + tm.getStage() + " rockSnd " + app.world.SoundManager.getInstance());
        }
        game.levelScreen.player.keyUp(com.badlogic.gdx.Input.Keys.RIGHT);
        b.setTransform(47f, 4.2f, 0);
        for (int k = 0; k < 6; k++) { frames(5); System.out.println("wind floating " + st.floating + " y " + b.getPosition().y + " vy " + b.getLinearVelocity().y); }
        b.setTransform(26.5f, 6f, 0); b.setLinearVelocity(0,0);
        for (int k = 0; k < 10; k++) { frames(3); System.out.println("loxo y " + b.getPosition().y + " vy " + b.getLinearVelocity().y + " stage " + tm.getStage() + " bounced " + st.hasBounced); }
        b.setTransform(20f, 4.2f, 0); b.setLinearVelocity(0,0);
        frames(30);
        System.out.println("coins " + app.util.GameConfig.coins);
        b.setTransform(24.5f, 4.2f, 0);
        frames(5);
        System.out.println("anchor " + st.anchor);
    }
    @Test
    public void ride() {
        play(5);
        WaypointMover m = find(WaypointMover.class, 0);
        Entity red = player(true);
        com.badlogic.gdx.physics.box2d.Body b = red.getComponent(BodyComponent.class).body;
        b.setTransform(m.trigger.body.getPosition().x, m.trigger.body.getPosition().y + 1.5f, 0);
        for (int k = 0; k < 12; k++) {
            frames(5);
            InteractionState st = red.getComponent(InteractionState.class);
            System.out.println("plat " + m.trigger.body.getPosition() + " player " + b.getPosition() + " ride " + (st.rideBehavior == m) + " sensor " + m.trigger.body.getFixtureList().first().isSensor() + " passengers " + m.passengers.size() + " dead " + st.deathPending);
        }
        OrbitRotator o = find(OrbitRotator.class, 1);
        System.out.println("spinsaw clockwise " + o.clockwise);
        com.badlogic.gdx.physics.box2d.Body saw = o.bodies.get(1).body;
        int lives = app.playerdata.GameState.getInstance().getLife();
        b.setTransform(saw.getPosition(), 0);
        frames(10);
        System.out.println("after saw lives " + lives + " -> " + app.playerdata.GameState.getInstance().getLife() + " player " + b.getPosition() + " anchor " + red.getComponent(InteractionState.class).anchor);
    }
    @Test
    public void probe() {
        play(5);
        dump("t0");
        frames(30); dump("t1");
        frames(60); dump("t3");
        frames(90); dump("t6");
    }
}
