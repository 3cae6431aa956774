package app.world;

import app.entity.TransformComponent;
import app.util.GameConfig;
import app.util.GeometryUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;

/**
 * Camera system reached through the static instance, which the most recently constructed
 * controller replaces.
 */
public class CameraController
extends EntitySystem 
{
	public static CameraController instance;
	
	public OrthographicCamera camera;
	
	public TransformComponent followTarget;
	
	public float baseZoom;
	
	public float normalZoom;
	public float wideZoom;
	public float zoom;
	
	public float boundsMinX;
	public float boundsMinY;
	public float boundsMaxX;
	public float boundsMaxY;

	public Vector2 levelSize;
	public boolean following = true;
	public float followSpeed = 10f;
	public Vector2 velocity = new Vector2(0, 0);
	
	// Horizontal camera shake state.
	public float shakeTarget = 0;
	public float shakeDecay = 0.02f;
	public float shakeOffset = 0;
	public float shakeAmplitude = 0.1f;
	
	public CameraController(OrthographicCamera camera)
	{
		this.camera = camera;
		CameraController.instance = this;
		
		this.normalZoom = 1.5f;
		this.wideZoom = 2.0f;
		this.zoom = 1.5f;
		
		this.camera.zoom = 1.5f;
		
		this.following = true;
	}
	
	public static CameraController getInstance()
	{
		return CameraController.instance;
	}
	
	/**
	 * Clamps pos in place and returns the same vector.
	 */
	public final Vector2 clampToBounds (Vector2 pos)
	{
		pos.x = MathUtils.clamp(pos.x, this.boundsMinX, this.boundsMaxX);
		pos.y = MathUtils.clamp(pos.y, this.boundsMinY, this.boundsMaxY);
		
		return pos;
	}

	public void enableFollow ()
	{
		this.following = true;
		this.zoom = this.normalZoom;
	}
	
	public void disableFollow ()
	{
		this.following = false;
		this.zoom = this.wideZoom;
	}

	/**
	 * Trigger a small shake of the screen.
	 */
	public void resetShake ()
	{
		this.shakeTarget = this.shakeAmplitude;
	}
	
	@Override
	public void update (float deltaTime)
	{
		super.update(deltaTime);
		
		if (this.following)
		{
			if (this.followTarget != null)
			{
				// Bounds are refreshed only while following a target. setLevelSize must have been
				// called first, since levelSize is read here.
				this.boundsMinX = this.camera.viewportWidth * this.baseZoom;
				this.boundsMinY = this.camera.viewportHeight * this.baseZoom;
				this.boundsMaxX = this.levelSize.x - this.camera.viewportWidth * this.baseZoom;
				this.boundsMaxY = this.levelSize.y - this.camera.viewportHeight * this.baseZoom;
				
				this.camera.position.set(this.followTarget.position.x, this.followTarget.position.y, 0f);
			}
		}
		else
		{
			// nor() rescales velocity in place to unit length before either axis reads it, which
			// also changes the vector given to setVelocity. A zero velocity adds nothing.
			this.velocity.nor();
			this.camera.position.set(this.camera.position.x + (8.0f * this.velocity.x * this.velocity.nor().len() * deltaTime),
					this.camera.position.y + (8.0f * this.velocity.y * this.velocity.nor().len() * deltaTime),
					0f);
		}

		// Shake.
		this.updateShake(deltaTime);
		
		// Shake moves x only and is added before clamping, so at a bound the clamp can cancel it.
		final Vector2 pos2 = new Vector2(this.camera.position.x, this.camera.position.y);
		pos2.x += this.shakeOffset;
		this.camera.position.set(this.clampToBounds(pos2), 0f);
		
		// Zoom.
		this.camera.zoom = MathUtils.lerp(this.camera.zoom, this.zoom, deltaTime * 4);
		
		this.camera.update();
	}
	
	/**
	 * The offset moves 4 units per second toward the target. Once it equals the target, the target
	 * shrinks by shakeDecay and flips sign. Starting from shakeAmplitude 0.1, the targets run 0.1,
	 * -0.08, 0.06, -0.04, 0.02, then settle at 0.
	 */
	public final void updateShake (float deltaTime)
	{
		this.shakeOffset = GeometryUtils.moveTowards(this.shakeOffset, this.shakeTarget, deltaTime * 4);
		
		// Bounce the shake back.
		if (this.shakeOffset == this.shakeTarget)
		{
			// Positive.
			if (this.shakeTarget > 0f)
			{
				this.shakeTarget -= this.shakeDecay;
				if (this.shakeTarget < 0f)
				{
					this.shakeTarget = 0f;
				}
				
				this.shakeTarget = -this.shakeTarget;
			}
			// Negative.
			else
			{
				this.shakeTarget += this.shakeDecay;
				if (this.shakeTarget > 0f)
				{
					this.shakeTarget = 0f;
				}
				
				this.shakeTarget = -this.shakeTarget;
			}
		}
	}

	public Vector2 worldToScreen (Vector2 pos)
	{
		// Offset of pos from the camera position.
		final float dx = pos.x - this.camera.position.x;
		final float dy = pos.y - this.camera.position.y;
		
		// Scale the offset and apply it around the screen center.
		Vector2 screenPos = new Vector2(GameConfig.getVisibleWidth() / 2.0f, GameConfig.screenHeight / 2);
		// The 0.01 matches the scale setLevelSize applies. dx 0.5 at zoom 1.5 adds about 33.3 to
		// the screen centre.
		screenPos.x += (dx / 0.01f) / this.zoom;
		screenPos.y += (dy / 0.01f) / this.zoom;
		
		return screenPos;
	}
	
	/**
	 * Get the world position of the bottom-left corner of the camera.
	 */
	public Vector2 getViewMin ()
	{
		// Cast an edge to world space.
		Vector2 viewMin = new Vector2();
		// Uses the target zoom rather than camera.zoom, so while zoom eases the reported edges lead
		// the rendered ones.
		viewMin.set(this.camera.position.x - (this.camera.viewportWidth / 2) * this.zoom,
				this.camera.position.y - (this.camera.viewportHeight / 2) * this.zoom);
		return viewMin;
	}
	
	public Vector2 getViewMax ()
	{
		// Cast an edge to world space.
		Vector2 viewMax = new Vector2();
		viewMax.set(this.camera.position.x + (this.camera.viewportWidth / 2) * this.zoom,
				this.camera.position.y + (this.camera.viewportHeight / 2) * this.zoom);
		return viewMax;
	}
	
	/**
	 * Base 2 gives normal 3 and wide 4; enableFollow and disableFollow switch between them.
	 */
	public void setBaseZoom (float zoom)
	{
		this.baseZoom = zoom;
		this.normalZoom = this.baseZoom * 1.5f;
		this.wideZoom = this.baseZoom * 2;
		this.zoom = this.normalZoom;
		// Update order of this system within the engine.
		this.priority = 1;
	}
	
	public void setLevelSize (Vector2 size)
	{
		// Scales the caller's vector in place and keeps it: (1000, 600) becomes (10, 6).
		size.x *= 0.01f;
		size.y *= 0.01f;
		this.levelSize = size;
	}
	
	public void setVelocity (Vector2 velocity)
	{
		this.velocity = velocity;
	}
}
