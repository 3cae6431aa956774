package app.world;

import app.entity.BodyComponent;
import app.entity.InteractionState;
import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.entity.PortalComponent;
import app.entity.StateComponent;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;

public class LinkSystem
extends IteratingSystem 
{
	public ComponentMapper<StateComponent> stateMapper;
	public ComponentMapper<InteractionState> interactionMapper;
	public ComponentMapper<ItemListComponent> scriptMapper;
	public ComponentMapper<TypeComponent> typeMapper;
	public ComponentMapper<PortalComponent> portalMapper;
	public ComponentMapper<BodyComponent> bodyMapper;
	public boolean enabled;

	public LinkSystem()
	{
		super(Family.all(StateComponent.class).get());
		this.enabled = true;
		this.stateMapper = ComponentMapper.getFor(StateComponent.class);
		this.interactionMapper = ComponentMapper.getFor(InteractionState.class);
		this.scriptMapper = ComponentMapper.getFor(ItemListComponent.class);
		this.typeMapper = ComponentMapper.getFor(TypeComponent.class);
		this.portalMapper = ComponentMapper.getFor(PortalComponent.class);
		this.bodyMapper = ComponentMapper.getFor(BodyComponent.class);
	}
	
	@Override
	public void processEntity(Entity entity, float deltaTime)
	{
		StateComponent state = this.stateMapper.get(entity);
		TypeComponent type = this.typeMapper.get(entity);
		
		// The target is cleared after handling whenever it has a TypeComponent. Otherwise it
		// stays set and is checked again next update.
		if (state.target != null)
		{
			TypeComponent targetType = this.typeMapper.get(state.target);
			if (targetType != null)
			{
				switch (targetType.type)
				{
				// Only an entity whose own type is 0 triggers an interactive target, and only as the
				// contact begins (the end of it, e.g. when the dead body is disabled, kills no more).
				// That entity needs a TypeComponent and an InteractionState here.
				case 17:
					// Interactive.
					if (type.type == 0 && state.active)
					{
						InteractionState playerState;
						playerState = this.interactionMapper.get(entity);
						if (!playerState.deathPending)
						{
							playerState.deathPending = true;
						}
					}
					break;
				// The target must carry a PortalComponent and this entity a BodyComponent.
				case 14:
					// Teleporter.
					PortalComponent portal = this.portalMapper.get(state.target);
					BodyComponent body = this.bodyMapper.get(entity);
					portal.teleport(body);
					break;
				}
				
				// Reset.
				state.target = null;
			}
		}
	}
}
