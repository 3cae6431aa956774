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
	public ComponentMapper<StateComponent> linkMapper;
	public ComponentMapper<InteractionState> interactionMapper;
	public ComponentMapper<ItemListComponent> scriptMapper;
	public ComponentMapper<TypeComponent> typeMapper;
	public ComponentMapper<PortalComponent> targetMapper;
	public ComponentMapper<BodyComponent> groupMapper;
	public boolean enabled;

	public LinkSystem()
	{
		super(Family.all(StateComponent.class).get());
		this.enabled = true;
		this.linkMapper = ComponentMapper.getFor(StateComponent.class);
		this.interactionMapper = ComponentMapper.getFor(InteractionState.class);
		this.scriptMapper = ComponentMapper.getFor(ItemListComponent.class);
		this.typeMapper = ComponentMapper.getFor(TypeComponent.class);
		this.targetMapper = ComponentMapper.getFor(PortalComponent.class);
		this.groupMapper = ComponentMapper.getFor(BodyComponent.class);
	}
	
	@Override
	public void processEntity(Entity entity, float deltaTime)
	{
		StateComponent state = this.linkMapper.get(entity);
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
						InteractionState targetState;
						targetState = this.interactionMapper.get(entity);
						if (!targetState.deathPending)
						{
							targetState.deathPending = true;
						}
					}
					break;
				// The target must carry a PortalComponent and this entity a BodyComponent.
				case 14:
					// Teleporter.
					PortalComponent targetScript = this.targetMapper.get(state.target);
					BodyComponent targetGroup = this.groupMapper.get(entity);
					targetScript.teleport(targetGroup);
					break;
				}
				
				// Reset.
				state.target = null;
			}
		}
	}
}
