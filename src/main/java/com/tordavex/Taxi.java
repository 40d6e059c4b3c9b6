package com.tordavex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.menu.Assets;
import com.util.AbstractGameObject;
import com.util.AudioManager;
import com.util.Constants;
import com.util.GamePreferences;

/**
 *	Clase taxi que representae al coche con el que el jugador conduce, maneja principalmente todos los estados del coche
 *	normal, avion, hit, etc
 */
public class Taxi extends AbstractGameObject implements Disposable {
	/**
	 * The switch in update has one case per state, so a new state gets no per-frame behaviour
	 * until it gets a case there.
	 */
	public enum VIEW_STATE {
		BLINDAJE, DESPEGUE, AVION, ATERRIZAJE, NORMAL, HITED

	}

	private Animation anim;
	private TextureRegion reg;
	private TextureRegion regBlindaje;
	private TextureRegion regAvion;
	private float FOLLOW_SPEED;
	
	//Vista actual del taxi
	public VIEW_STATE viewState;
	
	//Carril en el que se enceuetra el taxi
	public int carrilActual;

	private Vector2 moveTo;

	public float timeLeftBlindaje;
		
	private float timeAterrizaje;
	private float timeDespegue;
	
	private final float TIME_DESPEGUE = 2f;
	private final float TIME_ATERRIZAJE = 2.5f;

	//Vertices para las colisiones
	public float[] vertices = new float[8];
	
	//Posicion Y en donde se queda el avion despues del despegue		
	public final float POS_Y_AVION=1.5f;
	
	//Efectos de particulas
	public ParticleEffect effRueda1 = new ParticleEffect();
	public ParticleEffect effRueda2 = new ParticleEffect();	
	public ParticleEffect effAvion = new ParticleEffect();
	public ParticleEffect effBlindaje = new ParticleEffect();
	public ParticleEffect effFuego = new ParticleEffect();	
	public ParticleEffect effExplosion = new ParticleEffect();
	
	//True si el taxi fue golpeado mientras volaba en avion
	private boolean beforeAvion;
	
	//Textura para los neones que iluminan al taxi
	private TextureRegion regNeon;
	
	//Textura para las luces de delante del taxi
	private TextureRegion regLuces;
	
	//true si se muestran las luces, neones dependiendo de el dibujado
	private boolean luces;
	
	//Posiciones Y de los carriles
	private float carril1Y;
	private float carril2Y;
	private float carril3Y;
	
	private Color colorBatch = new Color();

	public Taxi(float carril1Y,float carril2Y,float carril3Y,boolean luces) {
		this.carril1Y=carril1Y;
		this.carril2Y=carril2Y;
		this.carril3Y=carril3Y;		
		this.luces=luces;
		init();

	}

	/**
	 * Reads the car animation, the handling and the neon from the same selectedCar, so the array
	 * lengths must all cover every selectable car.
	 */
	public void init() {
		/*
		 * ahora la animacion se obtiene desde el vector del los assets deacuerdo a
		 * las preferences
		 */
		anim = Assets.instance.taxi.car.get(GamePreferences.instance.selectedCar);

		setAnimation(anim);

		// recuperar el manejo (velocidad de cambio de carril) del modelo de coche
		FOLLOW_SPEED = Constants.MANEJO_COCHES[GamePreferences.instance.selectedCar];

		
		//Cargamos effecto de fuego del avion
		effFuego.load(Gdx.files.internal("particle/avion.pfx"), Gdx.files.internal("particle"));
		//Cargamos efecto de explosion
		effExplosion.load(Gdx.files.internal("particle/explosion.pfx"), Gdx.files.internal("particle"));
		
		//Cargar efectos de particulas
		effRueda1.load(Gdx.files.internal("particle/ruedas.pfx"), Gdx.files.internal("particle"));
		effRueda2.load(Gdx.files.internal("particle/ruedas.pfx"), Gdx.files.internal("particle"));
		effAvion.load(Gdx.files.internal("particle/avion.pfx"), Gdx.files.internal("particle"));
		effBlindaje.load(Gdx.files.internal("particle/blindaje.pfx"), Gdx.files.internal("particle"));

		effRueda1.start();
		effRueda1.setDuration(2500);
		effRueda2.start();
		effRueda2.setDuration(3000);

		regBlindaje = Assets.instance.taxi.blindaje;

		regAvion = Assets.instance.taxi.avion;
		
		regLuces=Assets.instance.levelDecoration.luces;
		
		//Seleccionamos el neon acorde al coche seleccionado
		switch (GamePreferences.instance.selectedCar) {
			// Cars 0 and 1, and any value not listed, fall to the white neon.
			case 2,5,8 :
				regNeon=Assets.instance.levelDecoration.neonVerde;
				break;
	
			case 3,6,9:
				regNeon=Assets.instance.levelDecoration.neonAzul;
				break;
			case 4,7,10,11:
				regNeon=Assets.instance.levelDecoration.neonRojo;
				break;
				
			default:
				regNeon=Assets.instance.levelDecoration.neonBlanco;

		}


		reg = null;

		// TAMANO ACTUAL DEL COCHE
		dimension.set(1.5f, 0.97f);

		// The origin is the centre, so the spin while HITED turns the car around its middle and
		// the fire and explosion sit at position plus origin.
		origin.set(dimension.x * .5f, dimension.y * .5f);

		// angulo de rotacion inicial
		rotation = 0;

		// variable usada para las colisiones con los enemigos el tamaño aqui es
		// diferente al del render
		bounds.set(0, 0, dimension.x, dimension.y);

		// estado actual del blindaje.
		beforeAvion=false;
		viewState = VIEW_STATE.NORMAL;
		//liempo restante de blindaje
		timeLeftBlindaje = 0;
		
		//Posicion actual del taxi en el carril 2
		carrilActual=2;
		
		moveTo = new Vector2();
		// Matches carrilActual = 2, so the first update pulls the taxi towards lane 2 wherever it
		// was placed.
		moveTo.y=carril2Y;
		
		timeAterrizaje=TIME_ATERRIZAJE;
		timeDespegue=TIME_DESPEGUE;

		// Replaces the bounds set a few lines above. Width and height are used as the far corner,
		// not as extents: with dimension 1.5 by 0.97 the polygon spans x 0.3 to 1.35 and y 0 to
		// 0.485.
		bounds.set(dimension.x*.2f, 0, dimension.x * .9f, dimension.y * .5f);
		vertices[0] = bounds.x;
		vertices[1] = bounds.y;
		vertices[2] = bounds.width;
		vertices[3] = bounds.y;
		vertices[4] = bounds.width;
		vertices[5] = bounds.height;
		vertices[6] = bounds.x;
		vertices[7] = bounds.height;
		// asignar vertices al rectangulo
		poligono.setVertices(vertices);
		poligono.setPosition(position.x, position.y);
	}

	@Override
	public void render(SpriteBatch batch) {
		if (luces && viewState!=VIEW_STATE.HITED) {

			// Saved only when this branch runs; the block that restores it has the same condition,
			// so it never restores a colour from an earlier frame.
			colorBatch.set(batch.getColor());
			//Fijar el valor del color de las texturas que no afecte al color que se asigna desde fuera
			batch.setColor(1, 1, 1, 1);
			
			float offsetNeonX=-0.25f;
			float offsetNeonY=-0.2f;
			//Dibujar neon del taxi
			batch.draw(regNeon.getTexture(), position.x + offsetNeonX, position.y+offsetNeonY, 0,0, 1.95f,.55f, scale.x, scale.y,
					rotation, regNeon.getRegionX(), regNeon.getRegionY(), regNeon.getRegionWidth(), regNeon.getRegionHeight(),
					false, false);
			
			//reinicializar color a neutro
			batch.setColor(colorBatch);
		}
		//Fotograma de la animacion que se muestra actualmente del taxi en el carril
		reg = animation.getKeyFrame(stateTime, true);
		// dibujar el fotograma
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x,
				scale.y, rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false,
				false);
		
		//Dibujar los efectos de particulas de las ruedas de delante y reaga
		effRueda1.draw(batch);
		effRueda2.draw(batch);

		// Determinar el estado del taxi si no tiene el avion es un blindae
		if (viewState == VIEW_STATE.BLINDAJE) {
			batch.draw(regBlindaje.getTexture(), position.x - .3f, position.y - .1f, origin.x, origin.y, 2.1f, 1.1f,
					scale.x, scale.y, rotation, regBlindaje.getRegionX(), regBlindaje.getRegionY(),
					regBlindaje.getRegionWidth(), regBlindaje.getRegionHeight(), false, false);
		
		}		
		//O bien puede ser el avion
		else if(viewState == VIEW_STATE.AVION || viewState == VIEW_STATE.ATERRIZAJE || viewState == VIEW_STATE.DESPEGUE) {
			//Dibuja el fuego del avion, este efecto se crea cuando se coge el objeto
			effAvion.draw(batch);
			
			//Renderizar el avion
			batch.draw(regAvion.getTexture(), position.x - .39f, position.y - .3f, origin.x, origin.y, 1.66f, .92f,
					scale.x, scale.y, rotation, regAvion.getRegionX(), regAvion.getRegionY(), regAvion.getRegionWidth(),
					regAvion.getRegionHeight(), false, false);
		}
		
		// Draws after the shield or plane so the lights stay on top of them.
		if (luces&& viewState!=VIEW_STATE.HITED) {
			//Para evitar que las luzes se vean diferentes hay que volver a inicializar el color del batch
			batch.setColor(1, 1, 1, 1);
			
			float offsetLucesX=-0.05f;
			
			batch.draw(regLuces.getTexture(), position.x + dimension.x + offsetLucesX, position.y, 0,0, 1.1f,.45f, scale.x, scale.y,
					rotation, regLuces.getRegionX(), regLuces.getRegionY(), regLuces.getRegionWidth(), regLuces.getRegionHeight(),
					false, false);
			
			//Volver a poner color inicial
			batch.setColor(colorBatch);
			
		}
	    effBlindaje.draw(batch);
	    effExplosion.draw(batch);
	    effFuego.draw(batch);
	}

	@Override
	public void update(float deltaTime) {
        super.update(deltaTime);
        
		effRueda1.setPosition(position.x+1,position.y+.05f);
		effRueda1.update(deltaTime);
	    effRueda2.setPosition(position.x+.4f,position.y+.05f);
		effRueda2.update(deltaTime);

		effAvion.setPosition(position.x-.4f,position.y+.2f);
		effAvion.update(deltaTime);

		effBlindaje.setPosition(position.x+dimension.x,position.y+.2f);
		effBlindaje.update(deltaTime);
		
		
	if (viewState!=VIEW_STATE.HITED) {
			//La x es constante, el movimiento del taxi es en carriles
			moveTo.x=position.x;			
			// Vector2.lerp changes position itself. Setting moveTo.x to position.x first keeps x
			// still. Each frame covers FOLLOW_SPEED * deltaTime of the remaining gap: at 0.5 and
			// 1/60 s that is about 0.8 percent.
			position.y=position.lerp(moveTo,FOLLOW_SPEED*deltaTime).y;
		}	
	
		// si el blindaje es mayo que 0 entonces si se esta utilizando si no es 0 no se
		// utiliza
		if(timeLeftBlindaje>0) {
			timeLeftBlindaje-=deltaTime;
			//Si se acaba el tiempo quitar blindaje
			if(timeLeftBlindaje<=0) {
				timeLeftBlindaje=0;		
				setBlindaje(false);
			}
		}
		//Dependiendo del estado del taxi hacer las acciones
		switch (viewState) {
		// Arrow cases never fall through. The switch to AVION here only brings back the car's
		// handling on the next frame.
		case DESPEGUE->{		
			//Restar el tiempo de despegue
			timeDespegue-=deltaTime;
			
			//Cuando el tiempo de despegue acaba
			if(timeDespegue<0) {
			viewState = VIEW_STATE.AVION;
			// Reset now so the next take-off lasts the full 2 seconds again.
			timeDespegue=TIME_DESPEGUE;
			}}
			
		case AVION -> {
			// Runs every frame in the air, so the 0.5 speed set in setAvion lasts only through
			// take-off.
			FOLLOW_SPEED = Constants.MANEJO_COCHES[GamePreferences.instance.selectedCar];
			}
		// Not restored each frame, so the landing glide keeps speed 0.5 for the whole 2.5 seconds.
		case ATERRIZAJE->{
			//Restar el tiempo de aterrizaje
			timeAterrizaje-=deltaTime;
			
			//Cuando el tiempo de aterrizaje acaba
			if(timeAterrizaje<0) {
			viewState = VIEW_STATE.NORMAL;
			FOLLOW_SPEED = Constants.MANEJO_COCHES[GamePreferences.instance.selectedCar];
			timeAterrizaje=TIME_ATERRIZAJE;
			effRueda1.start();
			effRueda1.setDuration(500);
			effRueda2.start();
			effRueda2.setDuration(500);
			effAvion.allowCompletion();
			}
		}
		
		case HITED->{
			//Girar el coche 360 grados por segundo
			rotation=(rotation-(deltaTime*360))%360;

			// Only for a hit on the road. Each frame below lane 2 sets the upward speed back to 6
			// and lowers acceleration by another 5.
			if(position.y<carril2Y && !beforeAvion) {
				velocity.y=6f;acceleration.y-=5f;
			}
			


			effFuego.setPosition(position.x+origin.x, position.y+origin.y);
			effFuego.update(deltaTime);
			effExplosion.setPosition(position.x+origin.x, position.y+origin.y);
			effExplosion.update(deltaTime);
		}
			}
	}

	/**
	 * 
	 * Cambiar de carril hacia arriba
	 * 
	 */
	public void upCarril() {
		
		// Lane 1 is the top lane, so from lane 1 the default case leaves the target unchanged.
		if(viewState==VIEW_STATE.DESPEGUE || viewState==VIEW_STATE.ATERRIZAJE) return; //si esta en medio del despegue no hacer nada
		
		// In the air each press moves the target one unit up from the current height, and only
		// while below 4.
		if(viewState==VIEW_STATE.AVION) {
			//Incrementar altura de avion
			if(position.y<4f)
				moveTo.y = position.y+1f;
			
		}else {
		switch (carrilActual) {
		case 2:
			carrilActual = 1;	
			moveTo.y=carril1Y;
			break;
		case 3:	
			carrilActual = 2;
			moveTo.y=carril2Y;
			break;
		default:

			break;
		}
		effRueda1.start();
		effRueda1.setDuration(200);
		effRueda2.start();
		effRueda2.setDuration(500);
		}
	}

	/*
	 * cambiar de carril hacia abajo
	 */
	public void downCarril() {
		
		if(viewState==VIEW_STATE.DESPEGUE || viewState==VIEW_STATE.ATERRIZAJE) return; //si esta en medio del despegue no hacer nada
		// Allowed only above 1.5. From a height of 2 the target becomes 1, which is below the
		// plane height.
		if(viewState==VIEW_STATE.AVION) {			
			//Decrementar altura de avion
			if(position.y>POS_Y_AVION)
				moveTo.y = position.y-1f;
					
		}else {
		switch (carrilActual) {
		case 1:
			carrilActual = 2;
			moveTo.y=carril2Y;
			break;
		case 2:
			carrilActual = 3;
			moveTo.y=carril3Y;
			break;
		default:
			break;
		}
		effRueda1.start();
		effRueda1.setDuration(200);

		effRueda2.start();
		effRueda2.setDuration(500);
		}

	}

	/**
	 * indicar setBlindaje del coche si pickedUp es false es porque se a pedido
	 * retirar el blindaje si pickedUp es true se pone el blindaje
	 */
	public void setBlindaje(boolean pickedUp) {
		//Si esta despegando o aterrizando evitar que coja nuevos blindajes
		
		if(viewState==VIEW_STATE.DESPEGUE || viewState==VIEW_STATE.ATERRIZAJE) return; //si esta en medio del despegue no hacer nada

		//Vule el estado de blindaje si estaba ya antes llamar no hara nada
		viewState=pickedUp?VIEW_STATE.BLINDAJE:VIEW_STATE.NORMAL;
		


		if (pickedUp) {
			timeLeftBlindaje = Constants.BLINDAJE_COCHES[GamePreferences.instance.selectedCar];

		} else {
			timeLeftBlindaje = 0;
		}
	}

	public boolean isBlindaje() {
		return viewState==VIEW_STATE.BLINDAJE;
	}

	/**
	 * indicar si se ata usando el avion
	 * 
	 * @param set true si el taxi vuela
	 */
	public void setAvion(boolean set) {

		// si se vuela quitar el blindaje e iniciar el despegue
		if (set) {
			timeLeftBlindaje = 0;
			// Clearing the timer keeps the shield expiry in update from setting NORMAL during the
			// flight.
			viewState= VIEW_STATE.DESPEGUE;
			
			//Subir hasta la posicion Y del avion
			moveTo.y=POS_Y_AVION;
			
			FOLLOW_SPEED=0.5f;			
			effAvion.start();
		} else {
			//Bajar hasta que llegue al carril 1
			viewState= VIEW_STATE.ATERRIZAJE;
			moveTo.y=carril1Y;
			// After every landing the taxi is in lane 1.
			carrilActual=1;
		
			
			FOLLOW_SPEED=0.5f;
			
			
		}

	}
	/*
	 * Marcar el coche como accidentado: lanzarlo, iniciar los efectos de fuego y
	 * explosion y reproducir los sonidos de choque
	 */
	public void setHited() {
		
		// On the road the car jumps back to lane 2 and is thrown upwards. In the air it only
		// starts to sink, and beforeAvion stops the road bounce in update.
		if(viewState!=VIEW_STATE.AVION)
		{
		acceleration.y=-14f;
		velocity.y=9f;
		position.y=carril2Y;
		beforeAvion=false;
		}
		else {
		beforeAvion=true;
		velocity.y=-1f;}
			
		// Done before setting HITED, because setBlindaje would otherwise set NORMAL. It does
		// nothing during take-off or landing.
		setBlindaje(false);
		//Cambiar a estado accidentado
		viewState=VIEW_STATE.HITED;
		//Colocar el taxi en el carril 3
		carrilActual=3;
		
		//Inicializar fuego del avion
		effFuego.start();
		effExplosion.start();
		effExplosion.setDuration(500);
		effBlindaje.start();
		effBlindaje.setDuration(4000);
		//Sonido de choque
		AudioManager.instance.play(Assets.instance.sounds.rayo, 0.5f, 2);
		AudioManager.instance.play(Assets.instance.sounds.derrape);
	}

	public boolean isAvion() {
		// Landing does not count as flying here.
		return viewState==VIEW_STATE.AVION || viewState==VIEW_STATE.DESPEGUE;
	}

	@Override
	public void dispose() {
		// destruir particulas
		effRueda1.dispose();
		effRueda2.dispose();
		effAvion.dispose();
		effBlindaje.dispose();
		effFuego.dispose();
		effExplosion.dispose();
	}
}
