/*
 * Loads and groups the game's textures, atlases, sounds and music through a libGDX AssetManager
 * held by one shared instance. init() queues every file, then a caller polls isFinished(), which
 * advances loading and, once the queue is done, runs create() to set linear filtering and build
 * the grouped holders for fonts, decoration, cars, taxis, objects, sounds and music. The holders
 * are inner classes that read regions from the atlases or pull loaded assets from the manager, so
 * they can only be built after loading completes. dispose() releases the manager's assets plus the
 * fonts, which are loaded outside the manager.
 */
package com.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.util.Constants;
import com.util.Translate;

public class Assets implements Disposable, AssetErrorListener {

	public static final String TAG = Assets.class.getName();
	/**
	 * Eagerly created single instance; the private constructor leaves this as the only one, and
	 * its holder fields stay null until init() and a successful isFinished() have run.
	 */
	public static Assets instance = new Assets();
	/**
	 * Owns every queued asset; replaced on each init(), after the previous one has been disposed.
	 */
	public AssetManager assetManager;
	/**
	 * Kept after create() so the decoration and object holders can read regions from it; its
	 * textures belong to assetManager.
	 */
	private TextureAtlas atlasDecorativos;
	private TextureAtlas atlasCoches;
	private TextureAtlas atlasTaxi;
	
	/**
	 * Every holder below is null until create() runs.
	 */
	public AssetFonts fonts;
	public AssetLevelDecoration levelDecoration;
	public AssetCoches coches;
	public AssetTaxi taxi;
	public AssetObjetos objetos;
	public AssetSounds sounds;
	public AssetMusic music;
	
	private Assets() {}

	
	/**
	 * Inicializa el assetManager con los assets que se van a cargar
	 */
	public void init () {
		// Re-initialising frees the previous manager's assets and the fonts before a new manager
		// is built.
		if (assetManager != null) {
			dispose();
		}
				
		assetManager = new AssetManager();
		// Registering this object sends load failures to error(), which rethrows them.
		assetManager.setErrorListener(this);
		
		assetManager.load(Constants.TEXTURE_ATLAS_DECORATIVOS, TextureAtlas.class);
		assetManager.load(Constants.TEXTURE_ATLAS_COCHES, TextureAtlas.class);
		assetManager.load(Constants.TEXTURE_ATLAS_TAXI, TextureAtlas.class);
		assetManager.load(Constants.BACKGROUND_01, Texture.class);
		assetManager.load(Constants.BACKGROUND_02, Texture.class);
		assetManager.load(Constants.BACKGROUND_03, Texture.class);
		assetManager.load(Constants.BACKGROUND_04, Texture.class);
		assetManager.load(Constants.CARTEL, Texture.class);
		// The instructions image path comes from Translate, so which file is loaded depends on
		// that field when init() runs; create() and AssetLevelDecoration read the same field and
		// must see the same value to find the loaded texture.
		assetManager.load(Translate.instance.instrucciones, Texture.class);
		
		// These literal paths are repeated in AssetSounds and AssetMusic; a path changed here must
		// change there too, or get() fails for an asset that was never queued.
		assetManager.load("sounds/derrape.mp3", Sound.class);
		assetManager.load("sounds/rayo.mp3", Sound.class);

		assetManager.load("music/street.mp3", Music.class);
		assetManager.load("music/rennotra-01.mp3", Music.class);
		assetManager.load("music/rennotra-02.mp3", Music.class);
	}
	
	private void create () {
		
		// When isFinished() calls this, loading is already complete, so finishLoading() returns
		// without waiting; it would block only if assets were still queued.
		assetManager.finishLoading();
		
		Gdx.app.debug(TAG, "# of assets loaded: " + assetManager.getAssetNames().size);
		for (String a : assetManager.getAssetNames()) {
			Gdx.app.debug(TAG, "# asset: " + a);
		}
		
		atlasDecorativos = assetManager.get(Constants.TEXTURE_ATLAS_DECORATIVOS);
		// Linear min and mag filters smooth the atlas pages when sprites are scaled, instead of
		// the default Nearest filter's blocky result.
		for (Texture t : atlasDecorativos.getTextures()) {
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		
		atlasCoches = assetManager.get(Constants.TEXTURE_ATLAS_COCHES);
		for (Texture t : atlasCoches.getTextures()) {
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		
		atlasTaxi = assetManager.get(Constants.TEXTURE_ATLAS_TAXI);
		for (Texture t : atlasTaxi.getTextures()) {
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		
		
		// The standalone background, sign and instructions textures get the same linear filtering
		// as the atlases.
		assetManager.get(Constants.BACKGROUND_01, Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		assetManager.get(Constants.BACKGROUND_02, Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		assetManager.get(Constants.BACKGROUND_03, Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		assetManager.get(Constants.BACKGROUND_04, Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		assetManager.get(Translate.instance.instrucciones, Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		assetManager.get(Constants.CARTEL, Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// Holders are built after filtering so they hand out already-filtered textures; the
		// decoration atlas feeds both levelDecoration and objetos.
		fonts = new AssetFonts();
		levelDecoration = new AssetLevelDecoration(atlasDecorativos);
		coches = new AssetCoches(atlasCoches);
		taxi = new AssetTaxi(atlasTaxi);
		objetos = new AssetObjetos(atlasDecorativos);
		

		// Sounds and music are not atlas regions, so their holders take the manager and fetch them
		// by path.
		sounds = new AssetSounds(assetManager);
		music = new AssetMusic(assetManager);
	}
	
	public float getProgress() {
		// Fraction of queued assets loaded, from 0 to 1, as reported by the manager, readable
		// while isFinished() is being polled.
		return assetManager.getProgress();
	}
	
	public boolean isFinished() {
		// update() loads part of the queue per call and returns true once everything is loaded.
		// Each call that returns true runs create(), so a caller polling after the first true
		// would rebuild the holders and fonts every time.
		if(assetManager.update()){ // false si todavía no ha cargado
            create();
            return true;
     }else{
            return false;
     }
		
	}
	
	/**
	 * Sound effects fetched by the same paths init() queued; the manager keeps ownership and frees
	 * them in dispose().
	 */
	public class AssetSounds {
		public final Sound derrape;
		public final Sound rayo;
		
		public AssetSounds(AssetManager am) {
			derrape = am.get("sounds/derrape.mp3", Sound.class);
			rayo = am.get("sounds/rayo.mp3", Sound.class);
		}
	}
	
	/**
	 * Four separately loaded copies of one bitmap font, each with its own scale, because scale
	 * lives in each font's data and one shared font could hold only one size.
	 */
	public class AssetFonts {
		public final BitmapFont defaultSmall;
		public final BitmapFont defaultNormal;
		public final BitmapFont defaultBig;
		public final BitmapFont defaultHuge;
		
		public AssetFonts () {
			// The true argument flips the glyphs vertically, for drawing with a y axis that points
			// down.
			defaultSmall = new BitmapFont(Gdx.files.internal("images/default.fnt"), true);
			defaultNormal = new BitmapFont(Gdx.files.internal("images/default.fnt"), true);
			defaultBig = new BitmapFont(Gdx.files.internal("images/default.fnt"), true);
			defaultHuge = new BitmapFont(Gdx.files.internal("images/default.fnt"), true);
			
			// Scales relative to the font's native size: a 20 px glyph becomes 10, 16, 26 and 40
			// px.
			defaultSmall.getData().setScale(0.5f);
			defaultNormal.getData().setScale(0.8f);
			defaultBig.getData().setScale(1.3f);
			defaultHuge.getData().setScale(2);
			// Each copy owns its own page texture, so each needs the linear filter set separately.
			defaultSmall.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			defaultNormal.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			defaultBig.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			defaultHuge.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}
	
	
	
	/**
	 * Region and texture handles for menu buttons, map tiles, backgrounds and map objects.
	 * findRegion returns null for a name the atlas lacks, so a renamed region leaves its field
	 * null instead of failing here.
	 */
	public class AssetLevelDecoration {
		public final AtlasRegion play;
		public final AtlasRegion money;
		public final AtlasRegion score;
		public final AtlasRegion carDestroy;
		public final AtlasRegion candado;
		public final AtlasRegion volante;
		public final AtlasRegion buy;
		public final AtlasRegion arbol;
		public final AtlasRegion farola;
		public final AtlasRegion carretera;
		public final AtlasRegion aceraMiddle;
		public final AtlasRegion aceraEdge;
		public final AtlasRegion hierba;
		public final AtlasRegion skyline1;
		public final AtlasRegion skyline2;
		public final AtlasRegion antena;
		public final AtlasRegion circulo;
		public final AtlasRegion explosion;
		public final AtlasRegion escudo;
		public final AtlasRegion rayo;
		public final AtlasRegion rayoRender;
		public final AtlasRegion luces;
		public final AtlasRegion neonAzul;
		public final AtlasRegion neonBlanco;
		public final AtlasRegion neonRojo;
		public final AtlasRegion neonVerde;
		public final Array<AtlasRegion> casas;
		public final Array<AtlasRegion> gente;
		public final Animation<TextureRegion> pincho;
		public final Animation<TextureRegion> helicoptero;
		public final Animation<TextureRegion> bomba;
		public final Animation<TextureRegion> atencion;
		public final Texture fondo1;
		public final Texture fondo2;
		public final Texture fondo3;
		public final Texture fondo4;
		public final Texture instruc;
		public final Texture cartel;
		
		public AssetLevelDecoration (TextureAtlas atlas) {
			// Botones
			play = atlas.findRegion("play");
			money = atlas.findRegion("money");
			score = atlas.findRegion("score");
			carDestroy = atlas.findRegion("destroycars");
			candado = atlas.findRegion("candado");
			volante = atlas.findRegion("volante");
			buy = atlas.findRegion("buy");
			
			//Assets mapa
			arbol = atlas.findRegion("arbol");
			farola = atlas.findRegion("farola");
			carretera = atlas.findRegion("carretera");
			aceraMiddle = atlas.findRegion("acera-middle");
			aceraEdge = atlas.findRegion("acera-edge");
			hierba = atlas.findRegion("hierba");
			
			//Fondos
			skyline1 = atlas.findRegion("skyline1");
			skyline2 = atlas.findRegion("skyline2");
			// These read the outer assetManager field directly, which works because this is an
			// inner, non-static class of the instance that create() builds.
			fondo1 = assetManager.get(Constants.BACKGROUND_01, Texture.class);
			fondo2 = assetManager.get(Constants.BACKGROUND_02, Texture.class);
			fondo3 = assetManager.get(Constants.BACKGROUND_03, Texture.class);
			fondo4 = assetManager.get(Constants.BACKGROUND_04, Texture.class);
			instruc = assetManager.get(Translate.instance.instrucciones, Texture.class);
			cartel = assetManager.get(Constants.CARTEL, Texture.class);
			
			//Objetos mapa
			antena = atlas.findRegion("antena");
			circulo = atlas.findRegion("circulo");
			explosion = atlas.findRegion("explosion");
			escudo = atlas.findRegion("escudo");
			rayo = atlas.findRegion("rayo");
			rayoRender = atlas.findRegion("rayoRender");
			luces = atlas.findRegion("luces");
			neonAzul = atlas.findRegion("neon-azul");
			neonBlanco = atlas.findRegion("neon-blanco");
			neonRojo = atlas.findRegion("neon-rojo");
			neonVerde = atlas.findRegion("neon-verde");
			
			//Animaciones
			Array<AtlasRegion> regions = atlas.findRegions("pinchos");
			// 0.1 s per frame is 10 frames a second; NORMAL plays the frames once and then holds
			// the last one.
			pincho = new Animation(0.1f, regions, PlayMode.NORMAL);
			regions = atlas.findRegions("helicoptero");
			// 1/15 s, about 0.067 s, per frame is 15 frames a second.
			helicoptero = new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL);
			regions = atlas.findRegions("bomba");
			bomba = new Animation(0.1f, regions, PlayMode.NORMAL);
			regions = atlas.findRegions("atencion");
			atencion = new Animation(0.1f, regions, PlayMode.NORMAL);
			
			// Ten house regions, casa1 to casa10, stored at indices 0 to 9.
			casas = new Array<AtlasRegion>();
			casas.add(atlas.findRegion("casa1"));
			casas.add(atlas.findRegion("casa2"));
			casas.add(atlas.findRegion("casa3"));
			casas.add(atlas.findRegion("casa4"));
			casas.add(atlas.findRegion("casa5"));
			casas.add(atlas.findRegion("casa6"));
			casas.add(atlas.findRegion("casa7"));
			casas.add(atlas.findRegion("casa8"));
			casas.add(atlas.findRegion("casa9"));
			casas.add(atlas.findRegion("casa10"));
			
			// Six pedestrian regions, stored at indices 0 to 5 in the order added.
			gente = new Array<AtlasRegion>();
			gente.add(atlas.findRegion("hombre-bici"));
			gente.add(atlas.findRegion("hombre"));
			gente.add(atlas.findRegion("hombre-anciano"));
			gente.add(atlas.findRegion("hombre-caminando"));
			gente.add(atlas.findRegion("mujer"));
			gente.add(atlas.findRegion("mujer-caminando"));
			
		}
	}
	
	/**
	 * Traffic vehicle animations, each at 15 frames a second, plus a separate police animation.
	 */
	public class AssetCoches {
		public final Array<Animation> coches;
		
		//Policía
		public final Animation poli;
		
		public AssetCoches (TextureAtlas atlas) {
			coches = new Array<Animation>();
			Array<AtlasRegion> regions;
			// Each pass adds exactly one animation, so index r of coches holds the vehicle from
			// case r: index 3 is car_azul and index 5 is car_poli.
			for (int r = 0; r < 10; r++) {
	
				switch (r) {
					case 0:
						regions = atlas.findRegions("bus");
						coches.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 1:
						regions = atlas.findRegions("camion");
						coches.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 2:
						regions = atlas.findRegions("camion2");
						coches.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 3:
						regions = atlas.findRegions("car_azul");
						coches.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 4:
						regions = atlas.findRegions("car_naranja");
						coches.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 5:
						regions = atlas.findRegions("car_poli");
						coches.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 6:
						regions = atlas.findRegions("car_rojo");
						coches.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 7:
						regions = atlas.findRegions("car_todoterreno");
						coches.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 8:
						regions = atlas.findRegions("car_turquesa");
						coches.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 9:
						regions = atlas.findRegions("car_verde");
						coches.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
				}
				
			}
			
			// The police animation runs at 0.1 s per frame, slower than the 1/15 s used for the
			// traffic vehicles.
			regions = atlas.findRegions("car_policia");
			poli = new Animation(0.1f, regions, PlayMode.NORMAL);

		}
	}
	
	/**
	 * Taxi animations plus two single regions from the taxi atlas.
	 */
	public class AssetTaxi {
		public final Array<Animation<TextureRegion>> car;
		
		public final AtlasRegion blindaje;
		public final AtlasRegion avion;
		
		public AssetTaxi (TextureAtlas atlas) {
			//Blindaje de taxi
			blindaje = atlas.findRegion("blindaje");
			avion = atlas.findRegion("avion");
			
			car = new Array<Animation<TextureRegion>>();
			Array<AtlasRegion> regions;
			// Animations are added in case order, not name order: index 3 holds taxi7 and index 5
			// holds taxi4. Pass 12 matches no case, so car ends with twelve entries, indices 0 to
			// 11.
			for (int r = 0; r < 13; r++) {
	
				switch (r) {
					case 0:
						regions = atlas.findRegions("taxi1");
						car.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 1:
						regions = atlas.findRegions("taxi2");
						car.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 2:
						regions = atlas.findRegions("taxi3");
						car.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 3:
						regions = atlas.findRegions("taxi7");
						car.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 4:
						regions = atlas.findRegions("taxi8");
						car.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 5:
						regions = atlas.findRegions("taxi4");
						car.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 6:
						regions = atlas.findRegions("taxi9");
						car.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 7:
						regions = atlas.findRegions("taxi10");
						car.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 8:
						regions = atlas.findRegions("taxi11");
						car.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 9:
						regions = atlas.findRegions("taxi12");
						car.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 10:
						regions = atlas.findRegions("taxi5");
						car.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
					case 11:
						regions = atlas.findRegions("taxi6");
						car.add(new Animation(1.0f / 15.0f, regions, PlayMode.NORMAL));
						break;
				}
			
				
			}
			
		}
	}
	
	/**
	 * Holds the region named boton from the decoration atlas under the field taxi.
	 */
	public class AssetObjetos {
		public final AtlasRegion taxi;
		
		public AssetObjetos (TextureAtlas atlas) {
			taxi = atlas.findRegion("boton");
		}
	}
	
	/**
	 * Music streams taken from the manager by the paths init() queued; the manager disposes them.
	 */
	public class AssetMusic {
		public final Music song01;
		public final Music song02;
		public final Music street;
		
		public AssetMusic (AssetManager am) {
			song01 = am.get("music/rennotra-01.mp3", Music.class);
			song02 = am.get("music/rennotra-02.mp3", Music.class);
			street = am.get("music/street.mp3", Music.class);
		}
	}
	
	@Override
	public void dispose() {
		// Disposing the manager unloads every asset it loaded, so the atlases, textures, sounds
		// and music handed out by the holders become unusable afterwards.
		assetManager.dispose();
		// Fonts are created outside the manager and must be freed here; the null check covers
		// dispose() being reached before create() has built them.
		if (fonts != null) {
			fonts.defaultSmall.dispose();
			fonts.defaultNormal.dispose();
			fonts.defaultBig.dispose();
			fonts.defaultHuge.dispose();
		}
	}

	@Override
	public void error (AssetDescriptor asset, Throwable throwable) {
		// Logs and then rethrows, so a missing or unreadable file stops loading with an exception
		// from the manager call that hit it, instead of leaving a gap that fails later.
		Gdx.app.debug(TAG, "No se puede cargar los assets " + asset, throwable);
		throw new GdxRuntimeException("No se puede cargar los assets " + asset, throwable);
	}

}
