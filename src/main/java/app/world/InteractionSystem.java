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
 * Pairs every player (InteractionState) with every interactor (InteractorComponent) each frame. An
 * entity holding both is paired with itself at distance 0.
 */
public class InteractionSystem
extends IteratingSystem 
{
	public ArrayList<Entity> players;
	public ArrayList<Entity> interactors;

	// Set once every door is open.
	public boolean finished;

	public ComponentMapper<InteractionState> stateMapper;

	public ComponentMapper<InteractorComponent> interactorMapper;

	public ComponentMapper<TransformComponent> transformMapper;
	
	public InteractionSystem()
	{
		super(Family.one(InteractionState.class, InteractorComponent.class).get());
		this.players = new ArrayList<Entity>();
		this.interactors = new ArrayList<Entity>();
		this.finished = false;
		this.stateMapper = ComponentMapper.getFor(InteractionState.class);
		this.interactorMapper = ComponentMapper.getFor(InteractorComponent.class);
		this.transformMapper = ComponentMapper.getFor(TransformComponent.class);
	}

	/**
	 * Acts on the interactor's type; most cases act only within distance 1. Cases that read
	 * entries.get(0) need the matching behavior type first in the interactor's ItemListComponent.
	 */
	public final void handleInteraction (TransformComponent playerTransform, InteractionState playerState, InteractorComponent interactor, Entity entity, Vector2 entityPosition, float deltaTotal, float deltaX, float deltaY)
	{
		ItemListComponent behaviors;
		switch (interactor.type)
		{
		case 6:
			if (deltaTotal <= 1f)
			{
				final Vector2 screenPoint = CameraController.getInstance().worldToScreen(entityPosition);
	
				// Every player must have an ItemListComponent whose first entry is a
				// CountdownBehavior.
				ArrayList<CountdownBehavior> countdowns = new ArrayList<CountdownBehavior>();
				Iterator<Entity> iterator = this.players.iterator();
				while (iterator.hasNext())
				{
					Entity player = iterator.next();
					behaviors = player.getComponent(ItemListComponent.class);
					countdowns.add((CountdownBehavior) behaviors.entries.get(0));
				}
	
				behaviors = entity.getComponent(ItemListComponent.class);
				RewardGate rewardGate = (RewardGate) behaviors.entries.get(0);
				rewardGate.showCollectDialog(countdowns, screenPoint);
			}
			break;
		case 9:
			if (deltaTotal <= 1f)
			{
				behaviors = entity.getComponent(ItemListComponent.class);
				((RewardGate) behaviors.entries.get(0)).showSkinDialog();
			}
			break;
		case 8:
			if (deltaTotal <= 1f)
			{
				behaviors = entity.getComponent(ItemListComponent.class);
				((RewardGate) behaviors.entries.get(0)).showRewardDialog();
			}
			break;
		case 2:
			// Left key.
			if (deltaTotal <= 1f)
			{
				// Only a player on the left side collects a left key. It marks that player collected
				// and removes the key entity.
				if (playerState.isRed)
				{
					playerState.collected = true;
					SoundManager.getInstance().playSound("sfx/collectKey.mp3");
					this.getEngine().removeEntity(entity);
					VectorEvents.fireKeyTaken(true, CameraController.getInstance().worldToScreen(entityPosition));
				}
			}
			break;
		case 3:
			// Right key.
			if (deltaTotal <= 1f)
			{
				if (!playerState.isRed)
				{
					playerState.collected = true;
					SoundManager.getInstance().playSound("sfx/collectKey.mp3");
					this.getEngine().removeEntity(entity);
					VectorEvents.fireKeyTaken(false, CameraController.getInstance().worldToScreen(entityPosition));
				}
			}
			break;
		case 1:
			// Follow reach is 1, widened to 6 by pet 2 or the magnet.
			if (!playerState.wideReach && !playerState.magnetized)
			{
				if (deltaTotal <= 1f)
				{
					final Follower follower = (Follower) entity.getComponent(ItemListComponent.class).entries.get(0);
					follower.setTarget(playerTransform);
				}
			}
			else
			{
				if (deltaTotal <= 6f)
				{
					final Follower follower = (Follower) entity.getComponent(ItemListComponent.class).entries.get(0);
					follower.setTarget(playerTransform);
				}
			}
			break;
		case 7:
			// Box test: within 1 horizontally and 3 vertically.
			if (deltaX <= 1f && deltaY <= 3f)
			{
				playerState.anchor = entityPosition;
			}
			break;
		case 4:
			// Left timed gate.
			if (!playerState.isRed)
				return;
			
			behaviors = entity.getComponent(ItemListComponent.class);
			final TimedGate targetDoor = (TimedGate) behaviors.entries.get(0);
			// Stays open only while this player's key is collected and the gate is within
			// speedScale. Otherwise it closes again every frame.
			if (playerState.collected && deltaTotal <= targetDoor.speedScale)
			{
				playerState.doorOpen = true;
				if (targetDoor.lock != null)
				{
					targetDoor.lock.hasLeftKey = true;
					targetDoor.lock.takeLeftKey();
				}
			}
			else
			{
				playerState.doorOpen = false;
				if (targetDoor.lock != null)
				{
					targetDoor.lock.hasLeftKey = false;
				}
			}
			
			targetDoor.opening = playerState.doorOpen;
			playerState.gate = targetDoor;
			playerState.gatePoint = entityPosition;

			break;
		case 5:
			// Right timed gate.
			if (playerState.isRed)
				return;
			
			behaviors = entity.getComponent(ItemListComponent.class);
			final TimedGate rightDoor = (TimedGate) behaviors.entries.get(0);
			if (playerState.collected && deltaTotal <= rightDoor.speedScale)
			{
				playerState.doorOpen = true;
				if (rightDoor.lock != null)
				{
					rightDoor.lock.hasRightKey = true;
					rightDoor.lock.takeRightKey();
				}
			}
			else
			{
				playerState.doorOpen = false;
				if (rightDoor.lock != null)
				{
					rightDoor.lock.hasRightKey = false;
				}
			}
			
			rightDoor.opening = playerState.doorOpen;
			playerState.gate = rightDoor;
			playerState.gatePoint = entityPosition;

			break;
		}
	}
	
	@Override
	public void update (float deltaTime)
	{
		// Latched once all doors open; the lists keep their last contents until reset.
		if (this.finished)
			return;
		
		this.players.clear();
		this.interactors.clear();
		
		// Fills players and interactors through processEntity, so it must follow the clears.
		super.update(deltaTime);

		Iterator<Entity> iterator;
		for (Entity entity : this.players)
		{
			TransformComponent playerTransform = this.transformMapper.get(entity);
			final Vector2 playerPoint = playerTransform.getPosition();
			InteractionState playerState = this.stateMapper.get(entity);

			for (Entity interactorEntity : this.interactors)
			{
				final InteractorComponent interactor = this.interactorMapper.get(interactorEntity);
				final TransformComponent interactorTransform = this.transformMapper.get(interactorEntity);
				final Vector2 entityPosition = interactorTransform.getPosition();
				final float deltaTotal = Vector2.dst(playerPoint.x, playerPoint.y, entityPosition.x, entityPosition.y);
				final float deltaX = Vector2.dst(playerPoint.x, 0f, entityPosition.x, 0f);
				final float deltaY = Vector2.dst(0f, playerPoint.y, 0f, entityPosition.y);

				this.handleInteraction(playerTransform, playerState, interactor, interactorEntity, entityPosition, deltaTotal, deltaX, deltaY);
			}
		}
		
		// With no players this stays true, so the system finishes on its first update.
		boolean allOpened = true;
		iterator = this.players.iterator();
		while (iterator.hasNext())
		{
			Entity entity = iterator.next();
			InteractionState playerState = this.stateMapper.get(entity);
			if (!playerState.doorOpen)
			{
				allOpened = false;
				break;
			}
		}

		if (allOpened)
		{
			iterator = this.players.iterator();
			while (iterator.hasNext())
			{
				Entity entity = iterator.next();
				InteractionState playerState = this.stateMapper.get(entity);
				playerState.celebrating = true;
			}

			this.finished = true;
		}
	}
	
	@Override
	public void processEntity (Entity entity, float deltaTime)
	{
		InteractionState playerState = this.stateMapper.get(entity);
		InteractorComponent interactor = this.interactorMapper.get(entity);
		
		if (playerState != null)
		{
			this.players.add(entity);
		}
		
		if (interactor != null)
		{
			this.interactors.add(entity);
		}
	}

	/**
	 * Clears only the latch; players keep celebrating set.
	 */
	public void reset ()
	{
		this.finished = false;
	}
}
