package app.world;

import app.audio.SoundManager;
import app.entity.InteractorComponent;
import app.entity.InteractionState;
import app.entity.ItemListComponent;
import app.entity.TransformComponent;
import app.event.VectorEvents;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import game.behavior.CountdownBehavior;
import game.behavior.Follower;
import game.behavior.RewardGate;
import game.behavior.TimedGate;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Pairs every door (InteractionState) with every interactor (InteractorComponent) each frame. An
 * entity holding both is paired with itself at distance 0.
 */
public class InteractionSystem
extends IteratingSystem 
{
	public ArrayList<Entity> doors;
	public ArrayList<Entity> interactors;

	// Set once every door is open.
	public boolean finished;

	public ComponentMapper<InteractionState> stateMapper;

	public ComponentMapper<InteractorComponent> componentMapper;

	public ComponentMapper<TransformComponent> transformMapper;
	
	public InteractionSystem()
	{
		super(Family.one(InteractionState.class, InteractorComponent.class).get());
		this.doors = new ArrayList<Entity>();
		this.interactors = new ArrayList<Entity>();
		this.finished = false;
		this.stateMapper = ComponentMapper.getFor(InteractionState.class);
		this.componentMapper = ComponentMapper.getFor(InteractorComponent.class);
		this.transformMapper = ComponentMapper.getFor(TransformComponent.class);
		this.finished = false;
	}

	/**
	 * Acts on the interactor's count; most cases act only within distance 1. Cases that read
	 * entries.get(0) need the matching behavior type first in the interactor's ItemListComponent.
	 */
	public final void handleInteraction (TransformComponent doorLocation, InteractionState doorState, InteractorComponent targetType, Entity entity, Vector2 entityPosition, float deltaTotal, float deltaX, float deltaY)
	{
		ItemListComponent targetScript;
		switch (targetType.type)
		{
		case 6:
			if (deltaTotal <= 1f)
			{
				final Vector2 worldTouch = CameraController.getInstance().screenToWorld(entityPosition);
	
				// Every door must have an ItemListComponent whose first entry is a
				// CountdownBehavior.
				ArrayList<CountdownBehavior> targetDoors = new ArrayList<CountdownBehavior>();
				Iterator<Entity> iterator = this.doors.iterator();
				while (iterator.hasNext())
				{
					Entity sibling = iterator.next();
					targetScript = (ItemListComponent) sibling.getComponent(ItemListComponent.class);
					targetDoors.add((CountdownBehavior) targetScript.entries.get(0));
				}
	
				targetScript = (ItemListComponent) entity.getComponent(ItemListComponent.class);
				RewardGate targetDoor = (RewardGate) targetScript.entries.get(0);
				targetDoor.showCollectDialog(targetDoors, worldTouch);
			}
			break;
		case 9:
			if (deltaTotal <= 1f)
			{
				targetScript = (ItemListComponent) entity.getComponent(ItemListComponent.class);
				((RewardGate) targetScript.entries.get(0)).showSkinDialog();
			}
			break;
		case 8:
			if (deltaTotal <= 1f)
			{
				targetScript = (ItemListComponent) entity.getComponent(ItemListComponent.class);
				((RewardGate) targetScript.entries.get(0)).showRewardDialog();
			}
			break;
		case 2:
			// Left key.
			if (deltaTotal <= 1f)
			{
				// Only a door on the left side collects a left key. It marks that door collected
				// and removes the key entity.
				if (doorState.isRed)
				{
					doorState.collected = true;
					SoundManager.getInstance().playSound("sfx/collectKey.mp3");
					this.getEngine().removeEntity(entity);
					VectorEvents.fireKeyTaken(true, CameraController.getInstance().screenToWorld(entityPosition));
				}
			}
			break;
		case 3:
			// Right key.
			if (deltaTotal <= 1f)
			{
				if (!doorState.isRed)
				{
					doorState.collected = true;
					SoundManager.getInstance().playSound("sfx/collectKey.mp3");
					this.getEngine().removeEntity(entity);
					VectorEvents.fireKeyTaken(false, CameraController.getInstance().screenToWorld(entityPosition));
				}
			}
			break;
		case 1:
			// Follow reach is 1, widened to 6 by pet 2 or the magnet.
			if (!doorState.wideReach && !doorState.magnetized)
			{
				if (deltaTotal <= 1f)
				{
					final Follower componentScript = (Follower) ((ItemListComponent) entity.getComponent(ItemListComponent.class)).entries.get(0);
					componentScript.setTarget(doorLocation);
				}
			}
			else
			{
				if (deltaTotal <= 6f)
				{
					final Follower componentScript = (Follower) ((ItemListComponent) entity.getComponent(ItemListComponent.class)).entries.get(0);
					componentScript.setTarget(doorLocation);
				}
			}
			break;
		case 7:
			// Box test: within 1 horizontally and 3 vertically.
			if (deltaX <= 1f && deltaY <= 3f)
			{
				doorState.anchor = entityPosition;
			}
			break;
		case 4:
			// Left timed gate.
			if (!doorState.isRed)
				return;
			
			targetScript = (ItemListComponent) entity.getComponent(ItemListComponent.class);
			final TimedGate targetDoor = (TimedGate) targetScript.entries.get(0);
			// Stays open only while this door's key is collected and the gate is within
			// speedScale. Otherwise it closes again every frame.
			if (doorState.collected && deltaTotal <= targetDoor.speedScale)
			{
				doorState.doorOpen = true;
				if (targetDoor.lock != null)
				{
					targetDoor.lock.hasLeftKey = true;
					targetDoor.lock.takeLeftKey();
				}
			}
			else
			{
				doorState.doorOpen = false;
				if (targetDoor.lock != null)
				{
					targetDoor.lock.hasLeftKey = false;
				}
			}
			
			targetDoor.opening = doorState.doorOpen;
			doorState.gate = targetDoor;
			doorState.gatePoint = entityPosition;

			break;
		case 5:
			// Right timed gate.
			if (doorState.isRed)
				return;
			
			targetScript = (ItemListComponent) entity.getComponent(ItemListComponent.class);
			final TimedGate rightDoor = (TimedGate) targetScript.entries.get(0);
			if (doorState.collected && deltaTotal <= rightDoor.speedScale)
			{
				doorState.doorOpen = true;
				if (rightDoor.lock != null)
				{
					rightDoor.lock.hasRightKey = true;
					rightDoor.lock.takeRightKey();
				}
			}
			else
			{
				doorState.doorOpen = false;
				if (rightDoor.lock != null)
				{
					rightDoor.lock.hasRightKey = false;
				}
			}
			
			rightDoor.opening = doorState.doorOpen;
			doorState.gate = rightDoor;
			doorState.gatePoint = entityPosition;

			break;
		}
	}
	
	@Override
	public void update (float deltaTime)
	{
		// Latched once all doors open; the lists keep their last contents until reset.
		if (this.finished)
			return;
		
		this.doors.clear();
		this.interactors.clear();
		
		// Fills doors and interactors through processEntity, so it must follow the clears.
		super.update(deltaTime);

		Iterator<Entity> iterator;
		for (Entity entity : this.doors)
		{
			TransformComponent doorLocation = this.transformMapper.get(entity);
			final Vector2 doorPoint = doorLocation.getPosition();
			InteractionState doorState = this.stateMapper.get(entity);

			for (Entity sibling : this.interactors)
			{
				final InteractorComponent targetType = this.componentMapper.get(sibling);
				final TransformComponent siblingLocation = this.transformMapper.get(sibling);
				final Vector2 entityPosition = siblingLocation.getPosition();
				final float deltaTotal = Vector2.dst(doorPoint.x, doorPoint.y, entityPosition.x, entityPosition.y);
				final float deltaX = Vector2.dst(doorPoint.x, 0f, entityPosition.x, 0f);
				final float deltaY = Vector2.dst(0f, doorPoint.y, 0f, entityPosition.y);

				this.handleInteraction(doorLocation, doorState, targetType, sibling, entityPosition, deltaTotal, deltaX, deltaY);
			}
		}
		
		// With no doors this stays true, so the system finishes on its first update.
		boolean allOpened = true;
		iterator = this.doors.iterator();
		while (iterator.hasNext())
		{
			Entity entity = iterator.next();
			InteractionState doorState = this.stateMapper.get(entity);
			if (!doorState.doorOpen)
			{
				allOpened = false;
				break;
			}
		}

		if (allOpened)
		{
			iterator = this.doors.iterator();
			while (iterator.hasNext())
			{
				Entity entity = iterator.next();
				InteractionState doorState = this.stateMapper.get(entity);
				doorState.celebrating = true;
			}

			this.finished = true;
		}
	}
	
	@Override
	public void processEntity (Entity entity, float deltaTime)
	{
		InteractionState doorState = this.stateMapper.get(entity);
		InteractorComponent targetType = this.componentMapper.get(entity);
		
		if (doorState != null)
		{
			this.doors.add(entity);
		}
		
		if (targetType != null)
		{
			this.interactors.add(entity);
		}
	}

	/**
	 * Clears only the latch; doors keep celebrating set.
	 */
	public void reset ()
	{
		this.finished = false;
	}
}
