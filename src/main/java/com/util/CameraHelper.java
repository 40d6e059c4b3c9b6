/*
 * Keeps a camera state of position, zoom and scroll speed apart from the libGDX camera, and copies
 * it across in applyTo. Each frame a caller runs update to follow a target, or updateScroll to
 * drift by speed with horizontal friction, and then applyTo; moveTo only sets the point that
 * update eases toward.
 */
package com.util;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class CameraHelper
{
	private final float MAX_ZOOM_IN =0.25f;
	private final float MAX_ZOOM_OUT =10.0f;
	
	private float FOLLOW_SPEED=0.5f;
	
	private AbstractGameObject target;
	private Vector2 position=new Vector2();
	private Vector2 vecHelp=new Vector2();
	private float zoom=1f;
	public Vector2 friction=new Vector2(7,7);   
	private Vector2 speed=new Vector2(0,0);  
	private Vector2 terminalSpeed=new Vector2(10, 10);
	private Vector2 viewport=new Vector2();
	
	public CameraHelper()
	{
		
	}
	
	public void update(float deltaTime)
	{

		if(hasTarget())
		{
			// lerp moves position itself toward vecHelp by FOLLOW_SPEED*deltaTime, e.g.
			// 0.5*0.016=0.008 of the gap; its x change is then overwritten, so the camera stays
			// 2.2 units ahead of the target.
			position.y=position.lerp(vecHelp, FOLLOW_SPEED*deltaTime).y;
			position.x= target.position.x+2.2f; 
		}
	}
	
	public void updateScroll(float deltaTime)
	{
        // Friction stops at zero rather than reversing: speed.x=5, friction 7 and deltaTime 0.5
        // give 1.5, then max(-2,0)=0. Vertical speed gets no friction, only the clamp.
        if (speed.x != 0.0f)
        {
   			// Emulate friction by reducing the horizontal speed towards zero
        		if(speed.x > 0)
   			speed.x =  Math.max(speed.x - friction.x * deltaTime, 0);
               	else 
                      speed.x = Math.min(speed.x + friction.x * deltaTime, 0);
   		
        }
        // Make sure the speed doesn't exceed the maximum speed
        speed.x = MathUtils.clamp(speed.x, -terminalSpeed.x, terminalSpeed.x);
        speed.y=MathUtils.clamp(speed.y, -terminalSpeed.y, terminalSpeed.y);
        
    		this.position.x += this.speed.x*deltaTime;
    		this.position.y += this.speed.y*deltaTime;
		
	}
	public void setviewport(float x, float y)//longitud del viewport en metros
	{
		viewport.set(x,y);
	}
	
	public Vector2 getviewport()
	{
		return viewport;
	}
	
	public void setSpeed(float x, float y)
	{
		speed.set(x,y);		
	}
	public Vector2 getSpeed()
	{
		return speed;
	}
	public void setPosition(float x, float y)
	{
		position.set(x,y);
	}
	public void moveTo(float x, float y)
	{
		vecHelp.set(x,y);
		
	}
	/**
	 * Returns the internal vector, so edits by the caller move the camera.
	 */
	public Vector2 getPosition()
	{
		return position;
	}
	
	public void addZoom(float cuanto)
	{
		setZoom(zoom+cuanto);
	}
	
	public void setZoom(float zoom)
	{
		// Zoom is held in 0.25..10; from 9.8, addZoom(0.5) ends at 10.
		this.zoom=MathUtils.clamp(zoom, MAX_ZOOM_IN, MAX_ZOOM_OUT);
	}
	
	public float getZoom()
	{
		return this.zoom;
	}
	
	public void setTarget(AbstractGameObject target)
	{
		this.target=target;
	}
	
	public void setFollowSpeed(float speed)
	{
		FOLLOW_SPEED=speed;
	}
	
	public AbstractGameObject getTarget()
	{
		return this.target;
	}
	
	public boolean hasTarget()
	{
		return this.target != null;
	}
	
	public boolean hasTarget(AbstractGameObject target)
	{
		return hasTarget() && this.target.equals(target);
	}
	
	public void applyTo(OrthographicCamera camara)
	{
		camara.position.x=position.x;
		camara.position.y=position.y;
		
		camara.zoom=zoom;
		camara.update();
		
	}
	
	
}
